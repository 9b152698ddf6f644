/*
 * Shows an app-update prompt as a dialog whose release notes render in a WebView. g() inflates the
 * layout, parses version JSON from the fragment arguments and cleans and rewrites the HTML notes.
 * It then loads the notes wrapped in a __measure__ div and wires the close and confirm buttons.
 * MeasureRunnable's script reads that div, and HeightCallback turns the result into a clamped
 * height. A forced update (is_rg() == 1) hides the close button and makes the dialog
 * non-cancelable, and onStart reapplies that state. onDestroyView releases the receiver and
 * WebView content and drops the binding, so later callers must tolerate a null binding.
 */
package app.update2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.MatchAndApiCallback;
import androidx.fragment.app.DialogFragment;

import com.k7z.common.net.data.VersionInfoBean;
import com.shnmsj.jsm9ma.R;

import config.AppConfig;
import app.common.DisplayUtils;

import databinding.UpdateDialogBinding;

import download.DownloadCompleteReceiver;

import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import kotlin.text.StringsKt;

import sidesheet.SheetDragCallback;

import app.storage.AppStorage;

import app.ui.ActionClickListener;

import app.update.ApkUpdater;

import util.MathUtils;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class UpdateDialogFragment extends DialogFragment {

    /**
     * Height bounds in pixels for the WebView, passed with the measured height to MathUtils.clamp
     * in HeightCallback.
     */
    public static final int maxHeight = DisplayUtils.dp(180);
    public static final int minHeight = DisplayUtils.dp(40);
    /**
     * Anchor-matching regex, compiled once in the static block and applied to the release notes in
     * g().
     */
    public static final q6.e_2 linkPattern;
    public static final Gson jsonParser;

    /**
     * When non-null, this receiver is unregistered from the context in onDestroyView, where
     * failures are swallowed, and then cleared.
     */
    public DownloadCompleteReceiver downloadReceiver;
    /**
     * Created in g() only after every required view is found, and set to null in onDestroyView;
     * later readers either check it for null or assert it.
     */
    public UpdateDialogBinding binding;
    /**
     * Bean parsed from the arguments, or null when the JSON is missing or fails to parse; onStart
     * reads it to restore the cancelable state.
     */
    public VersionInfoBean versionInfo;

    static {
        // The two options pass through a LinkedHashSet, so a duplicate would count once, and their
        // values are ORed into flags.
        q6.f_2[] options = {q6.f_2.IGNORE_CASE, q6.f_2.DOT_MATCHES_ALL};
        int capacity = MapsKt.mapCapacity(2);
        LinkedHashSet set = new LinkedHashSet<>(capacity);
        int flags = 0;
        for (int index = 0; index < 2; index++) {
            set.add(options[index]);
        }
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            flags |= ((q6.f_2) iterator.next()).a;
        }
        // Case-insensitive matching also enables UNICODE_CASE (0x40)
        Pattern pattern = Pattern.compile("<a\\s+([^>]*?)href\\s*=\\s*([\"'])(.*?)\\2([^>]*)>(.*?)</a>",
                (flags & 2) != 0 ? flags | 0x40 : flags);
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        linkPattern = new q6.e_2(pattern);
        jsonParser = new Gson();
    }

    /**
     * Opens a URL from the dialog in an external viewer through an ACTION_VIEW intent. Null or
     * blank input, about: and data: URLs, and anything SheetDragCallback.isWebUrl rejects are
     * ignored.
     */
    public static final void openLink(UpdateDialogFragment fragment, String url) {
        String trimmed;
        if (url != null) {
            trimmed = StringsKt.trim(url).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() != 0 && !StringsKt.startsWith(trimmed, "about:", true) && !StringsKt.startsWith(trimmed, "data:", true)
                && SheetDragCallback.isWebUrl(trimmed)) {
            Object result;
            try {
                Context context = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity(...)");
                String target = StringsKt.trim(trimmed).toString();
                String link = !StringsKt.startsWith(target, "http://", true) && !StringsKt.startsWith(target, "https://", true)
                        ? "http://".concat(target) : target;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                result = Unit.INSTANCE;
            } catch (Throwable error) {
                // Failures, such as no activity being able to handle the intent, are wrapped
                // instead of thrown and then logged below.
                result = ApkUpdater.wrapFailure(error);
            }
            Throwable error = w5.f_2.a(result);
            if (error != null) {
                AppLogger.error(error.toString());
            }
        }
    }

    // True for http(s) links to still images (GIFs excluded)
    public static boolean isStillImageUrl(String url) {
        // Only the path is examined, so a query string does not hide the extension. A path of
        // /img/A.PNG lowercases to /img/a.png and matches, while /a.gif is rejected before the
        // other extensions are tried. A null path counts as empty.
        if (StringsKt.startsWith(url, "http://", true) || StringsKt.startsWith(url, "https://", true)) {
            String path = Uri.parse(url).getPath();
            String lowerPath = (path == null ? "" : path).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerPath, "toLowerCase(...)");
            if (!StringsKt.endsWith(lowerPath, ".gif", false) && (StringsKt.endsWith(lowerPath, ".jpg", false) || StringsKt.endsWith(lowerPath, ".jpeg", false)
                    || StringsKt.endsWith(lowerPath, ".png", false) || StringsKt.endsWith(lowerPath, ".webp", false) || StringsKt.endsWith(lowerPath, ".bmp", false))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Dialog g() {
        Object result;
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(1);
        Context context = getContext();
        int visible = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, (ViewGroup) null, false);
        // id always holds the view currently being looked up, so the exception at the end names
        // the first one that is missing.
        int id = R.id.ivBg;
        AppCompatImageView ivBg = (AppCompatImageView) ApkUpdater.findViewByIdRecursive(view, R.id.ivBg);
        if (ivBg != null) {
            id = R.id.ivBgColor;
            View ivBgColor = ApkUpdater.findViewByIdRecursive(view, R.id.ivBgColor);
            if (ivBgColor != null) {
                id = R.id.ivClose;
                AppCompatImageView ivClose = (AppCompatImageView) ApkUpdater.findViewByIdRecursive(view, R.id.ivClose);
                if (ivClose != null) {
                    id = R.id.ivDes;
                    AppCompatImageView ivDes = (AppCompatImageView) ApkUpdater.findViewByIdRecursive(view, R.id.ivDes);
                    if (ivDes != null) {
                        id = R.id.ivRocket;
                        AppCompatImageView ivRocket = (AppCompatImageView) ApkUpdater.findViewByIdRecursive(view, R.id.ivRocket);
                        if (ivRocket != null) {
                            ConstraintLayout rootView = (ConstraintLayout) view;
                            id = R.id.tvConfirm;
                            AppCompatTextView tvConfirm = (AppCompatTextView) ApkUpdater.findViewByIdRecursive(view, R.id.tvConfirm);
                            if (tvConfirm != null) {
                                id = R.id.tvTitle;
                                AppCompatTextView tvTitle = (AppCompatTextView) ApkUpdater.findViewByIdRecursive(view, R.id.tvTitle);
                                if (tvTitle != null) {
                                    id = R.id.webView;
                                    WebView webView = (WebView) ApkUpdater.findViewByIdRecursive(view, R.id.webView);
                                    if (webView != null) {
                                        this.binding = new UpdateDialogBinding(rootView, ivClose, tvConfirm, tvTitle, webView);
                                        dialog.setContentView(rootView);
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                            // Width is 85% of the screen, so a 1080 px wide
                                            // display gives 918 px; the height wraps its content.
                                            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
                                            window.setLayout(width, -2);
                                            window.setGravity(Gravity.CENTER);
                                        }
                                        try {
                                            Gson jsonParser2 = UpdateDialogFragment.jsonParser;
                                            BaseBundle arguments = getArguments();
                                            // Reads the JSON stored under arg_version_json; a null
                                            // string yields null without calling Gson.
                                            String string = arguments != null ? arguments.getString("arg_version_json") : null;
                                            jsonParser2.getClass();
                                            TypeToken token = TypeToken.get(VersionInfoBean.class);
                                            result = (VersionInfoBean) (string == null ? null : jsonParser2.fromJson(new StringReader(string), token));
                                        } catch (Throwable error) {
                                            result = ApkUpdater.wrapFailure(error);
                                        }
                                        // A wrapped parse failure is mapped to null here, the same
                                        // as missing JSON.
                                        VersionInfoBean bean = (VersionInfoBean) (result instanceof kotlin.Result.Failure ? null : result);
                                        this.versionInfo = bean;
                                        if (bean != null) {
                                            // is_rg() == 1 marks a forced update: the dialog
                                            // becomes non-cancelable, and the close button is
                                            // hidden further down.
                                            boolean forceUpdate = bean.is_rg() == 1;
                                            setDismissable(forceUpdate);
                                            // The last-shown timestamp is recorded only for
                                            // optional updates.
                                            if (!forceUpdate) {
                                                Lazy appStorage = AppStorage.INSTANCE;
                                                AppStorage.putLong("update_version_last_show_time", System.currentTimeMillis());
                                            }
                                            UpdateDialogBinding updateDialogBinding = this.binding;
                                            Intrinsics.checkNotNull(updateDialogBinding);
                                            updateDialogBinding.titleView.setText(bean.getTitle());
                                            String htmlRaw = bean.getContent();
                                            Intrinsics.checkNotNullParameter(htmlRaw, "html");
                                            String str = "";
                                            // Runs only for non-blank content. Because the regex
                                            // removes any run of empty paragraphs anchored at the
                                            // very end with \z,
                                            // <p>Hi</p><p>&nbsp;</p><p><br/></p>\n becomes
                                            // <p>Hi</p>.
                                            if (!StringsKt.isBlank(htmlRaw)) {
                                                // Strip trailing empty paragraphs, then trailing whitespace
                                                String pattern = "(?:<p>(?:\\s|&nbsp;|<br\\s*/?\\s*>)*</p>\\s*)+\\z";
                                                Pattern compile = Pattern.compile(pattern, 66);
                                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                                htmlRaw = compile.matcher(htmlRaw).replaceAll(str);
                                                Intrinsics.checkNotNullExpressionValue(htmlRaw, "replaceAll(...)");
                                                // The backward scan then trims trailing whitespace;
                                                // text that is all whitespace leaves end at -1 and
                                                // becomes empty.
                                                int end = htmlRaw.length() - 1;
                                                while (end >= 0 && MathUtils.isWhitespace(htmlRaw.charAt(end))) {
                                                    end--;
                                                }
                                                htmlRaw = htmlRaw.subSequence(0, end + 1).toString();
                                            }
                                            // The image host falls back to the stored
                                            // image_host_url preference only when AppConfig holds
                                            // a blank value, and the result is cached back into
                                            // AppConfig.
                                            if (StringsKt.isBlank(AppConfig.imageHostUrl)) {
                                                Lazy appStorage2 = AppStorage.INSTANCE;
                                                String hostUrl = AppStorage.preferences().getString("image_host_url", str);
                                                AppConfig.imageHostUrl = hostUrl == null ? str : hostUrl;
                                            }
                                            // Trims spaces and trailing slashes, so h// becomes h
                                            // and the replacement below is h/; a blank host makes
                                            // the replacement empty.
                                            String domain = StringsKt.trimEnd(StringsKt.trim(AppConfig.imageHostUrl).toString(), '/');
                                            if (!StringsKt.isBlank(domain)) {
                                                str = domain.concat("/");
                                            }
                                            // The placeholder is matched case-sensitively:
                                            // {{DOMAIN}}a.png becomes h/a.png with the host above,
                                            // or a.png when the host is blank.
                                            String temp = StringsKt.replace(htmlRaw, "{{DOMAIN}}", str, false);
                                            // Anchors with a web URL are kept; others are replaced by their text
                                            if (!StringsKt.isBlank(temp) && StringsKt.contains(temp, "<a", true)) {
                                                q6.e_2 regex = UpdateDialogFragment.linkPattern;
                                                regex.getClass();
                                                // The loop below rebuilds the text match by match;
                                                // when no first match is produced, the text is left
                                                // unchanged.
                                                MatchAndApiCallback findAll = q6.e_2.a(regex, temp);
                                                if (findAll != null) {
                                                    int length = temp.length();
                                                    StringBuilder sb = new StringBuilder(length);
                                                    int position = 0;
                                                    do {
                                                        Matcher matcher = (Matcher) findAll.b;
                                                        // Copies the untouched text between the previous
                                                        // match and this one.
                                                        sb.append(temp, position, MathUtils.rangeOf(matcher.start(), matcher.end()).getFirst());
                                                        String href = StringsKt.trim((String) ((q6.d_2) findAll.s()).get(3)).toString();
                                                        String linkText = (String) ((q6.d_2) findAll.s()).get(5);
                                                        // The whole anchor is kept when its trimmed href
                                                        // passes isWebUrl; otherwise only the link text from
                                                        // group 5 is emitted, dropping the tag and its
                                                        // attributes.
                                                        if (SheetDragCallback.isWebUrl(href)) {
                                                            String finalString = matcher.group();
                                                            Intrinsics.checkNotNullExpressionValue(finalString, "group(...)");
                                                            linkText = finalString;
                                                        }
                                                        sb.append((CharSequence) linkText);
                                                        Matcher current = (Matcher) findAll.b;
                                                        // position moves past the current match, so the next
                                                        // copy starts after it.
                                                        position = MathUtils.rangeOf(current.start(), current.end()).getLast() + 1;
                                                        CharSequence input = (CharSequence) findAll.c;
                                                        // A zero-length match moves the search start forward
                                                        // by one so find cannot return the same position
                                                        // forever; once past the input's end, the loop
                                                        // stops.
                                                        int nextStart = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
                                                        if (nextStart <= input.length()) {
                                                            Matcher nextMatcher = matcher.pattern().matcher(input);
                                                            Intrinsics.checkNotNullExpressionValue(nextMatcher, "matcher(...)");
                                                            findAll = !nextMatcher.find(nextStart) ? null : new MatchAndApiCallback(nextMatcher, input);
                                                        } else {
                                                            findAll = null;
                                                        }
                                                    } while (position < length && findAll != null);
                                                    // Appends whatever follows the last match.
                                                    if (position < length) {
                                                        sb.append(temp, position, length);
                                                    }
                                                    temp = sb.toString();
                                                    Intrinsics.checkNotNullExpressionValue(temp, "toString(...)");
                                                } else {
                                                    temp = temp.toString();
                                                }
                                            }
                                            // The cleaned notes sit inside the __measure__ div
                                            // that MeasureRunnable's script measures. Body height
                                            // is forced to auto and min-height to 0, so the
                                            // reading reflects the content and not the viewport.
                                            // trimIndent strips the common leading indentation.
                                            String html = StringsKt.trimIndent("\n            <!DOCTYPE html><html><head>\n            <meta charset=\"utf-8\"/>\n            <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1\"/>\n            <style>\n            html,body{margin:0;padding:0;height:auto!important;min-height:0!important;background:transparent;color:#FFFFFF;font-size:14px;line-height:1.6;text-align:center;word-wrap:break-word;-webkit-text-size-adjust:100%;}\n            #__measure__{display:block;width:100%;height:auto;color:#FFFFFF;}\n            img{max-width:100%;height:auto;display:block;margin:8px auto;object-fit:contain;}\n            p{margin:0 0 8px 0;color:#FFFFFF;}\n            a{color:#FF916B;text-decoration:underline;word-break:break-all;}\n            </style></head><body><div id=\"__measure__\">" + temp + "</div></body></html>\n        ");
                                            UpdateDialogBinding updateDialogBinding2 = this.binding;
                                            Intrinsics.checkNotNull(updateDialogBinding2);
                                            WebView webView2 = updateDialogBinding2.webView;
                                            webView2.setBackgroundColor(0);
                                            webView2.setVerticalScrollBarEnabled(true);
                                            webView2.setHorizontalScrollBarEnabled(false);
                                            WebSettings settings = webView2.getSettings();
                                            settings.setLoadsImagesAutomatically(true);
                                            settings.setBlockNetworkImage(false);
                                            // JavaScript must stay enabled for the measuring
                                            // script that MeasureRunnable evaluates.
                                            settings.setJavaScriptEnabled(true);
                                            settings.setMixedContentMode(2);
                                            settings.setTextZoom(100);
                                            settings.setUseWideViewPort(true);
                                            settings.setLoadWithOverviewMode(true);
                                            webView2.setWebViewClient(new ImageInterceptWebViewClient(this));
                                            // Relative URLs resolve against the image host with a
                                            // trailing slash, or against a fixed local base when
                                            // no host is set.
                                            String baseUrl = StringsKt.isBlank(domain) ? "https://app.local/" : domain.concat("/");
                                            webView2.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                                            UpdateDialogBinding updateDialogBinding3 = this.binding;
                                            Intrinsics.checkNotNull(updateDialogBinding3);
                                            // The close button gets visibility 8 (View.GONE) for
                                            // forced updates and stays visible otherwise.
                                            updateDialogBinding3.closeButton.setVisibility(forceUpdate ? 8 : visible);
                                            UpdateDialogBinding updateDialogBinding4 = this.binding;
                                            Intrinsics.checkNotNull(updateDialogBinding4);
                                            // The listener also receives the forced flag and
                                            // ignores clicks in that case.
                                            updateDialogBinding4.closeButton.setOnClickListener(new CloseClickListener(forceUpdate, this));
                                            UpdateDialogBinding updateDialogBinding5 = this.binding;
                                            Intrinsics.checkNotNull(updateDialogBinding5);
                                            updateDialogBinding5.confirmButton.setOnClickListener(new ActionClickListener(this, 3, bean));
                                            return dialog;
                                        }
                                        // Reached when the bean is null: the dialog has its layout
                                        // and window setup but no content or listeners.
                                        return dialog;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name comes from the last id tried, which is the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        // Unregisters the download receiver and swallows any failure, such as the receiver not
        // being registered, then clears the field.
        DownloadCompleteReceiver receiver = this.downloadReceiver;
        if (receiver != null) {
            try {
                requireContext().unregisterReceiver(receiver);
            } catch (Throwable error) {
                ApkUpdater.wrapFailure(error);
            }
        }
        this.downloadReceiver = null;
        UpdateDialogBinding updateDialogBinding = this.binding;
        if (updateDialogBinding != null) {
            WebView webView = updateDialogBinding.webView;
            // Stops loading and navigates to about:blank, so the notes page stops before the
            // binding is released.
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
        // With the binding null, setDownloading and onStart skip their view work from this point
        // on.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Disables clipping on the root's parent, so content drawn outside the root's bounds stays
        // visible.
        UpdateDialogBinding updateDialogBinding = this.binding;
        if (updateDialogBinding != null) {
            View view = updateDialogBinding.root;
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ViewGroup viewGroup;
                    if (parent instanceof ViewGroup) {
                        viewGroup = (ViewGroup) parent;
                    } else {
                        viewGroup = null;
                    }
                    if (viewGroup != null) {
                        viewGroup.setClipChildren(false);
                        viewGroup.setClipToPadding(false);
                    }
                }
            }
        }
        VersionInfoBean versionInfoBean = this.versionInfo;
        if (versionInfoBean != null) {
            // Reapplied here because setDismissable changes the dialog only when l is non-null.
            setDismissable(versionInfoBean.is_rg() == 1);
        }
    }

    /**
     * Applies cancelability for a forced or optional update. It writes !forceUpdate to g and, when
     * l is non-null, to l's cancelable flag; cancelling by touching outside is disabled in both
     * cases.
     */
    public final void setDismissable(boolean forceUpdate) {
        boolean cancelable = !forceUpdate;
        g = cancelable;
        Dialog dialog = this.l;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        Dialog dialog2 = this.l;
        if (dialog2 != null) {
            dialog2.setCancelable(!forceUpdate);
        }
        Dialog dialog3 = this.l;
        if (dialog3 == null) {
            return;
        }
        dialog3.setCanceledOnTouchOutside(false);
    }

    /**
     * Reflects download progress on the confirm button: while downloading, the button is disabled,
     * drawn at half opacity and given a different label. Without a binding, the call does nothing.
     */
    public final void setDownloading(boolean downloading) {
        UpdateDialogBinding updateDialogBinding = this.binding;
        if (updateDialogBinding == null) {
            return;
        }
        AppCompatTextView tvConfirm = updateDialogBinding.confirmButton;
        tvConfirm.setEnabled(!downloading);
        tvConfirm.setText(downloading ? "\u6b63\u5728\u4e0b\u8f7d" : "\u7acb\u5373\u66f4\u65b0");
        tvConfirm.setAlpha(downloading ? 0.5f : 1.0f);
    }
}
