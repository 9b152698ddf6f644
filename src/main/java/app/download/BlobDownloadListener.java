/*
 * Handles WebView download requests by picking a path from the URL scheme. For data: URLs the MIME
 * type and base64 payload are split out and passed straight to a SaveFileTask. For blob: URLs,
 * injected page script reads the blob and posts its base64 back through AndroidBlobBridge. Any
 * other URL becomes a RemoteFileDownloadTask whose run is passed along with the IO dispatcher. All
 * three paths share the DownloadContext given at construction, which supplies the WebView and the
 * save entry point. Any exception is printed and shown to the user as a failed-request message.
 */
package app.download;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import org.json.JSONObject;

import util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;

public final class BlobDownloadListener implements DownloadListener {
    /**
     * Supplies the WebView used for the page URL and script injection, and receives every save
     * request built here.
     */
    public final DownloadContext callback;

    public BlobDownloadListener(DownloadContext downloadContext) {
        this.callback = downloadContext;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intrinsics.checkNotNull(url);
        DownloadContext downloadContext = this.callback;
        WebView webView = downloadContext.webView;
        try {
            if (StringsKt.startsWith(url, "data:", false)) {
                // data: URL, the payload is already inline as base64
                String base64Data = StringsKt.substringAfter(url, ",", url);
                String dataMimeType = StringsKt.substringAfter(url, "data:", url);
                // Text after "data:" is cut at the first ";", so "data:image/png;base64,..." gives
                // "image/png"; with no ";" the whole remainder stays as the type.
                int separatorIndex = StringsKt.indexOf(dataMimeType, ";", 0, false);
                if (separatorIndex != -1) {
                    dataMimeType = dataMimeType.substring(0, separatorIndex);
                    Intrinsics.checkNotNullExpressionValue(dataMimeType, "substring(...)");
                }
                boolean isImage = StringsKt.startsWith(dataMimeType, "image/", false);
                // A blank Content-Disposition leaves the name null so SaveFileTask generates one;
                // otherwise URLUtil guesses it from the header and the data type.
                downloadContext.save(new SaveFileTask(dataMimeType, isImage, StringsKt.isBlank(contentDisposition) ? null : URLUtil.guessFileName(url, contentDisposition, dataMimeType), base64Data, downloadContext));
            } else if (StringsKt.startsWith(url, "blob:", false)) {
                // blob: URLs are only readable inside the page, so fetch them there and hand back base64
                String script = StringsKt.trimIndent("\n                        (function() {\n                            fetch('" + url + "')\n                                .then(res => res.blob())\n                                .then(blob => {\n                                    var reader = new FileReader();\n                                    reader.onloadend = function() {\n                                        var base64data = reader.result.split(',')[1];\n                                        AndroidBlobBridge.onFileDownloaded(base64data, blob.type, " + JSONObject.quote(URLUtil.guessFileName(url, contentDisposition, mimeType)) + ");\n                                    };\n                                    reader.readAsDataURL(blob);\n                                }).catch(e => {\n                                    AndroidBlobBridge.onBlobDownloadFailed();\n                                });\n                        })();\n                    ");
                // The evaluation result is ignored and the script reports back asynchronously. On
                // success it calls onFileDownloaded with the base64 after the data-URL prefix, the
                // blob's own type and a file name guessed natively, made a JS string literal by
                // JSONObject.quote. Any rejection in fetch or reading calls onBlobDownloadFailed
                // instead.
                webView.evaluateJavascript(script, null);
            } else {
                String pageUrl = webView.getUrl();
                if (pageUrl == null) {
                    // A WebView with no loaded page reports a null URL, so an empty page URL is
                    // passed on instead.
                    pageUrl = "";
                }
                s6.v_2.l(s6.v_2.a(Dispatchers.getIO()), null, new RemoteFileDownloadTask(userAgent, url, pageUrl, downloadContext, contentDisposition, mimeType)::run, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DeviceUtils.showMessage("请求失败");
        }
    }
}
