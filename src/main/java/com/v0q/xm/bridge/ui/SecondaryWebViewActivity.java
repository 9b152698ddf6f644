/*
 * Shows a second WebView screen whose content comes from the stored "htmlContent" preference,
 * which holds either a full HTML document or a URL. onCreate builds the layout in code: an
 * optional 44dp bar with a back button and a title, above a WebView that takes the rest of the
 * height. It then configures the WebView and hands it to DownloadContext, BlobDownloadListener,
 * SafeWebViewClient and SecondaryChromeClient. File uploads go through launchFileChooser, which
 * may record a camera output URI in cameraUri. onActivityResult then answers
 * FileChooserState.filePathCallback for request 10001 and clears both. The WebView is destroyed
 * along with the activity.
 */
package com.v0q.xm.bridge.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import androidx.fragment.app.WebBackPressedCallback;

import androidx.core.content.FileProvider;

import com.google.android.material.datepicker.SplashAndBackClickListener;
import com.shnmsj.jsm9ma.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.storage.StatusBarStyler;
import app.storage.AppStorage;

import app.download.BlobDownloadListener;
import app.download.DownloadContext;

import kotlin.text.StringsKt;

import webview.SafeWebViewClient;
import app.webview.FileChooserState;

import app.webbridge.SecondaryChromeClient;

public final class SecondaryWebViewActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when content is present, so it stays null if the activity finishes
     * early.
     */
    public DownloadContext downloadContext;
    public WebView webView;
    /**
     * Output URI of the pending photo capture; onActivityResult uses it as the upload result when
     * the picker returns no data, and it is null when no photo capture was offered.
     */
    public Uri cameraUri;

    public static final void launchFileChooser(SecondaryWebViewActivity activity, Activity host, Intent contentIntent,
            String acceptType, boolean allowCapture) {
        ArrayList<Intent> captureIntents = new ArrayList<>();
        // Cleared first so a URI from an earlier, unanswered chooser is never taken as this
        // chooser's result.
        activity.cameraUri = null;
        if (allowCapture) {
            if (StringsKt.contains(acceptType, "image", false) || acceptType.equals("*/*")) {
                Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                try {
                    // A timestamped name in the cache directory gives each capture its own file.
                    File file = new File(host.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                    // getUriForFile needs a FileProvider registered under this authority and
                    // throws otherwise. cameraUri is assigned only after it returns, so on failure
                    // cameraUri stays null and the photo entry is left out.
                    imageIntent.putExtra("output",
                            activity.cameraUri = FileProvider.getUriForFile(host,
                            host.getPackageName() + ".bridge.fileprovider", file));
                    captureIntents.add(imageIntent);
                } catch (Exception e) {
                    // Photo capture is left out of the chooser when its output file cannot be shared.
                }
            }
            if (StringsKt.contains(acceptType, "video", false) || acceptType.equals("*/*")) {
                // Video capture gets no output extra, so its result can only come back through the
                // result intent.
                captureIntents.add(new Intent("android.media.action.VIDEO_CAPTURE"));
            }
        }
        Intent chooser = new Intent("android.intent.action.CHOOSER");
        chooser.putExtra("android.intent.extra.INTENT", contentIntent);
        chooser.putExtra("android.intent.extra.TITLE", "Choose an action");
        if (!captureIntents.isEmpty()) {
            // Capture intents appear as extra entries alongside the apps that handle
            // contentIntent.
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) captureIntents.toArray(new Intent[0]));
        }
        try {
            // 10001 is the request code that onActivityResult checks.
            host.startActivityForResult(chooser, 10001);
        } catch (Exception e) {
            // If nothing can take the chooser, the page's pending callback is answered with null
            // at once, so the file input is not left waiting.
            ValueCallback<Uri[]> callback = FileChooserState.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(null);
            }
            FileChooserState.filePathCallback = null;
        }
    }

    /**
     * Turns the chooser result into the Uri array the page's callback expects. A ClipData with
     * items wins, then the single data URI, then cameraUri; a cancelled result or an empty outcome
     * sends null. For example, picking three files gives a ClipData of 3 items and an array of 3
     * URIs, while a photo taken with no returned data gives an array holding only cameraUri.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri capturedUri;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // -1 is Activity.RESULT_OK; a cancel takes the else branch and reports null.
            if (resultCode == -1) {
                Uri[] results = null;
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData == null || clipData.getItemCount() <= 0) {
                        if (data.getData() != null) {
                            Uri dataUri = data.getData();
                            results = new Uri[]{dataUri};
                        }
                    } else {
                        int count = clipData.getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            results[i] = uri;
                        }
                    }
                }
                // Falls back to the camera output when the picker returned nothing.
                if (results == null && (capturedUri = this.cameraUri) != null) {
                    results = new Uri[]{capturedUri};
                }
                if (results != null) {
                    ValueCallback<Uri[]> callback = FileChooserState.filePathCallback;
                    if (callback != null) {
                        callback.onReceiveValue(results);
                    }
                } else {
                    ValueCallback<Uri[]> callback2 = FileChooserState.filePathCallback;
                    if (callback2 != null) {
                        callback2.onReceiveValue(null);
                    }
                }
            } else {
                ValueCallback<Uri[]> callback3 = FileChooserState.filePathCallback;
                if (callback3 != null) {
                    callback3.onReceiveValue(null);
                }
            }
            // Clearing both after every 10001 result means each callback is answered once, and a
            // stale capture URI cannot leak into the next chooser.
            FileChooserState.filePathCallback = null;
            this.cameraUri = null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        // showNav may arrive as a Boolean, a number or a string, so its type is checked before it
        // is read.
        Object obj = getIntent().getExtras() != null ? getIntent().getExtras().get("showNav") : null;
        // The navigation bar is shown unless "showNav" is false, 0 or a string other than "1"/"true".
        boolean z = true;
        if (obj != null) {
            if (obj instanceof Boolean) {
                z = ((Boolean) obj).booleanValue();
            } else if (obj instanceof Number) {
                z = ((Number) obj).intValue() != 0;
            } else if (obj instanceof String) {
                // For example "TRUE" gives true, an Integer 2 gives true, and "yes" or "0" give
                // false.
                z = obj.equals("1") || ((String) obj).equalsIgnoreCase("true");
            }
        }
        int parseColor = Color.parseColor("#1F2329");
        float f = getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(parseColor);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (z) {
            // Bar height of 44dp; at density 3.0 this is 132 pixels, truncated to int.
            int i = (int) (44 * f);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(parseColor);
            int i2 = (int) (10 * f);
            ImageButton imageButton = new ImageButton(this);
            imageButton.setBackgroundColor(0);
            imageButton.setImageResource(R.drawable.arrow_white);
            imageButton.setPadding(i2, i2, i2, i2);
            imageButton.setOnClickListener(new SplashAndBackClickListener(this, 7));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1);
            // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL, which places the back button at
            // the leading edge.
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = (int) (8 * f);
            frameLayout.addView(imageButton, layoutParams);
            TextView textView = new TextView(this);
            // The fallback title is applied only when the bar is shown, because the title is not
            // used otherwise.
            if (stringExtra.length() == 0) {
                stringExtra = "详情";
            }
            textView.setText(stringExtra);
            textView.setTextColor(-1);
            textView.setTextSize(2, 17.0f);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = Gravity.CENTER;
            // Margins of 50dp on both sides keep the centred title from running under the back
            // button.
            layoutParams2.leftMargin = (int) (50 * f);
            layoutParams2.rightMargin = (int) (50 * f);
            frameLayout.addView(textView, layoutParams2);
            linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, i));
        }
        WebView webView = new WebView(this);
        // Zero height with weight 1 makes the WebView fill whatever height the bar leaves.
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.webView = webView;
        linearLayout.addView(webView);
        setContentView(linearLayout);
        StatusBarStyler.applyWindowStyle(this);
        getOnBackPressedDispatcher().a(new WebBackPressedCallback(this, 3), this);
        SharedPreferences preferences = AppStorage.getPreferences();
        String content = preferences.getString("htmlContent", "");
        if (content == null) {
            content = "";
        }
        // Blank content means there is nothing to show, so the activity closes before any WebView
        // setup.
        if (StringsKt.isBlank(content)) {
            finish();
            return;
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            String pageContent = "";
            // pageContent is a second read of the same key, and it is the value SafeWebViewClient
            // receives.
            String storedContent = AppStorage.getPreferences().getString("htmlContent", "");
            if (storedContent != null) {
                pageContent = storedContent;
            }
            WebSettings settings = webView2.getSettings();
            String userAgentString = settings.getUserAgentString();
            // The check keeps the token from being appended to the user agent more than once.
            if (!StringsKt.contains(userAgentString, "video-999", false)) {
                settings.setUserAgentString(settings.getUserAgentString() + " video-999");
            }
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setTextZoom(100);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // DownloadContext holds this activity and the WebView, and the download listener works
            // through it.
            DownloadContext downloadContext = new DownloadContext(this, webView2);
            this.downloadContext = downloadContext;
            webView2.setDownloadListener(new BlobDownloadListener(downloadContext));
            webView2.setWebViewClient(new SafeWebViewClient(1, pageContent, this));
            webView2.setWebChromeClient(new SecondaryChromeClient(webView2, this));
        }
        // Stored content is either a full HTML document or a URL to open.
        String lowerCase = StringsKt.trim(content).toString().toLowerCase(Locale.ROOT);
        if (!StringsKt.startsWith(lowerCase, "<!doctype html", false)
                && !StringsKt.startsWith(lowerCase, "<html", false)) {
            WebView webView3 = this.webView;
            if (webView3 != null) {
                webView3.loadUrl(content);
                return;
            }
            return;
        }
        WebView webView4 = this.webView;
        if (webView4 != null) {
            // Both the base URL and the history URL are null, so the document has no base of its
            // own for relative links.
            webView4.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity still exists.
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
