/*
 * WebViewClient shared by two kinds of host, with mode choosing the behaviour of every callback.
 * In mode 0 the host is null or a DownloadContext. A JavaScript bridge object is injected at page
 * start and again at page finish, plus a click handler that routes downloadable blob links to
 * AndroidBlobBridge, and a dead render process is replaced through WebViewCreator at the same spot
 * in the layout. In other modes the host is a SecondaryWebViewActivity: only the blob handler is
 * injected, non-web URLs are handed to other apps, and a dead renderer is torn down before the
 * activity is notified. doUpdateVisitedHistory keeps lastUrl, which render-process recovery
 * prefers as the page to restore.
 */
package webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.emoji2.text.UiRunnables;

import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;
import com.x9m.xm.MainActivity;

import action.SequenceStep;

import alert.AlertBuilder;

import h.d_2;

import config.AppConfig;

import java.util.Collection;

import app.download.DownloadContext;

import kotlin.text.StringsKt;

import logging.AppLogger;

import app.callback.MainActivityAction;

public final class SafeWebViewClient extends WebViewClient {
    /**
     * Mode 0 casts this to DownloadContext only when it is non-null. Other modes cast it to
     * SecondaryWebViewActivity unconditionally, so a host of another type throws
     * ClassCastException there.
     */
    public final Object host;

    public String lastUrl;

    public final int mode;

    /**
     * Final fallback for render-process recovery when neither lastUrl nor the view's current URL
     * is usable.
     */
    public final String startUrl;


    public SafeWebViewClient(
            int mode,
            String startUrl,
            Object host
    ) {
        this.host = host;

        this.startUrl = startUrl;
        this.lastUrl = "";
        this.mode = mode;

    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                super.doUpdateVisitedHistory(view, url, isReload);
                if (url != null && !StringsKt.startsWith(url, "chrome://", false)) {
                    this.lastUrl = url;
                }
                break;
            default:
                super.doUpdateVisitedHistory(view, url, isReload);
                if (url != null && !StringsKt.startsWith(url, "chrome://", false)) {
                    this.lastUrl = url;
                }
        }

    }

    @Override    // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(view, url);


                // Defines one object with apiMessage and postMessage and installs it as both
                // window.uniBridge and window.jsBridge. apiMessage stringifies objects, calls
                // androidJsBridge.apiMessage synchronously and tries JSON.parse on the reply,
                // keeping the raw string when parsing fails. For example, apiMessage({a:1}) sends
                // '{"a":1}', and a reply of ok comes back as the string 'ok', which is also passed
                // to callback when one is given.
                String bridgeScript =
                        "javascript:(function() {\n    " +
                                "var bridgeImpl = {\n        " +
                                "apiMessage: function(data, callback) {\n            " +
                                "var strParam = typeof data === 'object' ? JSON.stringify(data) : String(data);\n   " +
                                "         var resStr = window.androidJsBridge.apiMessage(strParam);\n       " +
                                "     var resObj = resStr;\n            try { resObj = JSON.parse(resStr); } catch(e) {}\n" +
                                "            if (typeof callback === 'function') { callback(resObj); }\n            " +
                                "return resObj;\n        },\n        " +
                                "postMessage: function(msg) {\n            var strParam = typeof msg === 'object' ? JSON.stringify(msg) : String(msg);\n  " +
                                "          window.androidJsBridge.postMessage(strParam);\n        }\n    };\n    " +
                                "window.uniBridge = bridgeImpl;\n    window.jsBridge = bridgeImpl;\n})();";
                // The same bridge is injected in onPageStarted; running it again here sets the
                // globals once the page has loaded.
                view.evaluateJavascript(bridgeScript, null);

                // With a null host the blob handler is skipped and only the bridge is installed.
                DownloadContext downloadContext = this.host != null ? (DownloadContext) this.host : null;
                if (downloadContext != null) {
                    // Capture-phase click listener on the document. For an anchor whose href
                    // starts with blob: and that has a download attribute, it cancels navigation,
                    // fetches the blob and reads it as a data URL. It then passes the part after
                    // the first comma as base64, with the blob type and the download name (or
                    // download_ plus a millisecond timestamp), to
                    // AndroidBlobBridge.onFileDownloaded. A rejected fetch chain calls
                    // onBlobDownloadFailed instead.
                    downloadContext.webView.evaluateJavascript("document.addEventListener('click', function(e) {\n    var target = e.target.closest('a');\n    if (target && target.href && target.href.startsWith('blob:') && target.hasAttribute('download')) {\n        e.preventDefault();\n        var fileName = target.getAttribute('download') || ('download_' + new Date().getTime());\n        fetch(target.href)\n            .then(res => res.blob())\n            .then(blob => {\n                var reader = new FileReader();\n                reader.onloadend = function() {\n                    var base64data = reader.result.split(',')[1];\n                    AndroidBlobBridge.onFileDownloaded(base64data, blob.type, fileName);\n                };\n                reader.readAsDataURL(blob);\n            }).catch(err => {\n                AndroidBlobBridge.onBlobDownloadFailed();\n            });\n    }\n}, true);",
                            null);
                }



                return;
            default:
                super.onPageFinished(view, url);
                // Same click listener as mode 0, but the WebView comes from the
                // SecondaryWebViewActivity host's downloadContext.
                DownloadContext downloadContext2 = ((SecondaryWebViewActivity) this.host).downloadContext;
                // 拦截带 download 属性的 blob 链接，交给 AndroidBlobBridge 保存
                downloadContext2.webView.evaluateJavascript("document.addEventListener('click', function(e) {\n    " +
                        "var target = e.target.closest('a');\n    " +
                        "if (target && target.href && target.href.startsWith('blob:') && target.hasAttribute('download')) {\n        " +
                        "e.preventDefault();\n        var fileName = target.getAttribute('download') || ('download_' + new Date().getTime());\n        " +
                        "fetch(target.href)\n            .then(res => res.blob())\n            .then(blob => {\n                var reader = new FileReader();\n                " +
                        "reader.onloadend = function() {\n                    var base64data = reader.result.split(',')[1];\n                    " +
                        "AndroidBlobBridge.onFileDownloaded(base64data, blob.type, fileName);\n                };\n            " +
                        "    reader.readAsDataURL(blob);\n            }).catch(err => {\n            " +
                        "    AndroidBlobBridge.onBlobDownloadFailed();\n            });" +
                        "\n    }\n}, true);", null);
                return;


        }
    }

    /**
     * Only mode 0 injects the bridge at page start; other modes just call the base class.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                super.onPageStarted(view, url, bitmap);

                String bridgeScript = "javascript:(function() {\n   " +
                        " var bridgeImpl = {\n        " +
                        "apiMessage: function(data, callback) {\n            " +
                        "var strParam = typeof data === 'object' ? JSON.stringify(data) : String(data);\n          " +
                        "  var resStr = window.androidJsBridge.apiMessage(strParam);\n           " +
                        " var resObj = resStr;\n            " +
                        "try { resObj = JSON.parse(resStr); } catch(e) {}\n            " +
                        "if (typeof callback === 'function') { callback(resObj); }\n            " +
                        "return resObj;\n        },\n        postMessage: function(msg) {\n           " +
                        " var strParam = typeof msg === 'object' ? JSON.stringify(msg) : String(msg);\n          " +
                        "  window.androidJsBridge.postMessage(strParam);\n        }\n    };\n    " +
                        "window.uniBridge = bridgeImpl;\n    " +
                        "window.jsBridge = bridgeImpl;\n})();";


                view.evaluateJavascript(bridgeScript, null);
                return;
            default:
                super.onPageStarted(view, url, bitmap);
        }
    }

    /**
     * Every SSL error cancels the load in both modes, so pages with certificate problems never
     * load; a null handler is skipped.
     */
    @Override    // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 0:
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
                return;
            default:
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
        }





    }

    /**
     * Returns true in every path, telling WebView the app handled the loss so the app process is
     * not killed along with the renderer. The dead WebView cannot be used afterwards, which is why
     * it is destroyed below.
     */
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        int mode = this.mode;
        String fallbackUrl = this.startUrl;




        switch (mode) {
            case 0:
                if (webView == null) {

                    return true;
                }

                // A null detail, or didCrash returning false, is reported as OOM Killed.
                String reason = renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash() ? "Native Crash" : "OOM Killed";
                String urlAsString = webView.getUrl();
                if (urlAsString == null) {
                    urlAsString = "";
                }
                String restoreUrl;
                if (StringsKt.isBlank(this.lastUrl) || StringsKt.startsWith(this.lastUrl, "chrome://", false)) {
                    restoreUrl = StringsKt.isBlank(urlAsString) || StringsKt.startsWith(urlAsString, "chrome://", false) ? fallbackUrl : urlAsString;
                } else {
                    restoreUrl = this.lastUrl;
                }

                AppLogger.debug("WebView 渲染进程已死亡! 原因: " + reason + ", 准备恢复至: " + restoreUrl);

                ViewParent parent = webView.getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }

                ViewGroup container = viewGroup;


                // Without a ViewGroup parent nothing is removed, destroyed or recreated, yet true
                // is still returned.
                if (container != null) {
                    // Slot and layout params are taken before removal so WebViewCreator can insert
                    // the replacement exactly where the dead view was.
                    int index = container.indexOfChild(webView);
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    container.removeView(webView);
                    try {
                        // Destroy failures are only logged, so the replacement is still scheduled.
                        webView.destroy();
                    } catch (Exception e) {
                        AppLogger.error(e, "清理僵尸 WebView 失败");
                    }
                    // The replacement needs the MainActivity held by AppConfig.mainActivityAction.
                    // When either is null, the dead view stays removed and nothing replaces it.
                    MainActivityAction action = AppConfig.mainActivityAction;
                    MainActivity mainActivity = null;
                    if (action != null) {

                        mainActivity = action.activity;
                        int flag = MainActivity.DEFAULT_FLAG;
                    }
                    Activity activity = mainActivity;
                    if (activity != null) {
                        Runnable task = new WebViewCreator(
                                activity,
                                container,
                                index,
                                layoutParams,
                                restoreUrl
                        );
                        // Creating and attaching the new WebView must happen on the UI thread.
                        activity.runOnUiThread(task);
                    }
                }
                return true;

            default:
                if (webView == null) {

                    return true;
                }

                // Same reason text and restore choice as mode 0, but here the result is only
                // logged.
                String reason2 = renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash() ? "Native Crash" : "OOM Killed";
                String urlAsString2 = webView.getUrl();
                if (urlAsString2 == null) {
                    urlAsString2 = "";
                }
                String restoreUrl2;
                if (StringsKt.isBlank(this.lastUrl) || StringsKt.startsWith(this.lastUrl, "chrome://", false)) {
                    restoreUrl2 = StringsKt.isBlank(urlAsString2) || StringsKt.startsWith(urlAsString2, "chrome://", false) ? fallbackUrl : urlAsString2;
                } else {
                    restoreUrl2 = this.lastUrl;
                }
                AppLogger.debug("Secondary WebView 已死亡! 原因: " + reason2 + ", 案发地: " + restoreUrl2);

                // Removal and destroy share one try, so a failure in either skips the rest of the
                // cleanup but not the notification below.
                try {
                    ViewParent parent2 = webView.getParent();
                    ViewGroup viewGroup2 = null;
                    if (parent2 instanceof ViewGroup) {
                        viewGroup2 = (ViewGroup) parent2;
                    }
                    if (viewGroup2 != null) {
                        viewGroup2.removeView(webView);
                    }
                    webView.destroy();
                } catch (Exception e) {
                    AppLogger.error(e, "清理僵尸 WebView 失败");
                }

                SecondaryWebViewActivity activity2 = (SecondaryWebViewActivity) this.host;
                // The activity is told through a UiRunnables task run on its UI thread; no new
                // WebView is created here.
                activity2.runOnUiThread(new UiRunnables(activity2, 15));
                return true;
        }
    }

    /**
     * Returning false lets the WebView load the URL itself; returning true means the app took it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = false;
        switch (this.mode) {
            case 0:
                String uri2 = request.getUrl().toString();
                // Mode 0: http and https load normally, and any other scheme goes to the base
                // class.
                if (!StringsKt.startsWith(uri2, "http://", false) && !StringsKt.startsWith(uri2, "https://", false)) {
                    handled = super.shouldOverrideUrlLoading(view, request);
                }
                return handled;
            default:
                SecondaryWebViewActivity activity = (SecondaryWebViewActivity) this.host;
                String uri = request.getUrl().toString();
                // Non-web schemes are never loaded in the WebView, because every branch below ends
                // with true, even when launching an app fails. For example, tel:123 falls to the
                // final branch and opens a VIEW intent.
                if (!StringsKt.startsWith(uri, "http://", false) && !StringsKt.startsWith(uri, "https://", false)) {
                    // A VIEW intent is tried for the payment-app schemes. When no app handles it,
                    // startActivity throws and a dialog offering to install or cancel is shown
                    // instead.
                    if (StringsKt.startsWith(uri, "alipays:", false) || StringsKt.startsWith(uri, "alipay", false)) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                        } catch (Exception e) {
                            AlertBuilder builder = new AlertBuilder(activity);
                            d_2 params = (d_2) builder.params;
                            params.f = "未检测到支付宝客户端，请安装后重试。";
                            SequenceStep listener = new SequenceStep(activity, 2);
                            params.g = "立即安装";
                            params.h = listener;
                            params.i = "取消";
                            builder.create().show();
                        }
                    } else if (StringsKt.startsWith(uri, "intent://", false)) {
                        try {
                            Intent parseUri = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                            parseUri.addCategory("android.intent.category.BROWSABLE");
                            parseUri.setComponent(null);
                            parseUri.setSelector(null);
                            Collection<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(parseUri, 0);
                            // Launches only when some activity resolves; startActivityIfNeeded
                            // with -1 asks for no result.
                            if (!resolveInfoList.isEmpty()) {
                                activity.startActivityIfNeeded(parseUri, -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                            // Any other scheme becomes a VIEW intent in a new task, with
                            // SINGLE_TOP reusing a target already on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                // http and https URLs stay in the WebView.
                return false;

        }
    }
}
