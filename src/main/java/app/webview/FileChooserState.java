package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;

import app.bridge.AndroidJsBridge;
import app.download.BlobDownloadListener;
import app.download.DownloadContext;

import androidx.core.content.FileProvider;

import webview.SafeWebViewClient;
import webview.WebChromeClientImpl;

/**
 * The main WebView's set-up (also called WebViewHelper) and its file chooser's state: the page's
 * pending file callback and the camera output URI, answered by MainActivity.onActivityResult
 * (request 10001).
 */
public final class FileChooserState {
    public static ValueCallback<Uri[]> filePathCallback;
    public static Uri captureUri;

    private FileChooserState() {
    }

    /**
     * Applies the page's settings to webView, joins its clients, its download listener and the page's
     * androidJsBridge object (DownloadContext adds AndroidBlobBridge), and loads url (also called
     * configure, for a WebView made anew after a renderer crash).
     */
    public static void loadUrl(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        DownloadContext downloadContext = new DownloadContext((Activity) webView.getContext(), webView);
        webView.setWebViewClient(new SafeWebViewClient(0, url, downloadContext));
        webView.setDownloadListener(new BlobDownloadListener(downloadContext));
        webView.setWebChromeClient(new WebChromeClientImpl(webView));
        webView.addJavascriptInterface(new AndroidJsBridge(webView), "androidJsBridge");
        webView.loadUrl(url);
    }

    /**
     * Opens the chooser for contentIntent on activity (request 10001), offering a photo into the
     * cache (its URI kept in captureUri) and a video when allowCapture and the type admits them.
     * If nothing takes the chooser, the pending callback is answered with null.
     */
    public static void openChooser(Activity activity, Intent contentIntent, String acceptType, boolean allowCapture) {
        ArrayList<Intent> captureIntents = new ArrayList<>();
        captureUri = null;
        if (allowCapture) {
            if (acceptType.contains("image") || acceptType.equals("*/*")) {
                try {
                    File file = new File(activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                    captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".bridge.fileprovider", file);
                    captureIntents.add(new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", captureUri));
                } catch (Exception e) {
                    captureUri = null;
                }
            }
            if (acceptType.contains("video") || acceptType.equals("*/*")) {
                captureIntents.add(new Intent("android.media.action.VIDEO_CAPTURE"));
            }
        }
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, contentIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Choose an action");
        if (!captureIntents.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) captureIntents.toArray(new Intent[0]));
        }
        try {
            activity.startActivityForResult(chooser, 10001);
        } catch (Exception e) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }
}
