package app.download;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import org.json.JSONObject;

import util.DeviceUtils;

public final class BlobDownloadListener implements DownloadListener {
    public final DownloadContext callback;

    public BlobDownloadListener(DownloadContext downloadContext) {
        this.callback = downloadContext;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        j6.i.b(url);
        DownloadContext downloadContext = this.callback;
        WebView webView = downloadContext.webView;
        try {
            if (q6.o_2.N(url, "data:", false)) {
                // data: URL, the payload is already inline as base64
                String base64Data = q6.g_2.a0(url, ",");
                String dataMimeType = q6.g_2.a0(url, "data:");
                int separatorIndex = q6.g_2.S(6, dataMimeType, ";", false);
                if (separatorIndex != -1) {
                    dataMimeType = dataMimeType.substring(0, separatorIndex);
                    j6.i.d(dataMimeType, "substring(...)");
                }
                boolean isImage = q6.o_2.N(dataMimeType, "image/", false);
                downloadContext.save(new SaveFileTask(dataMimeType, isImage, q6.g_2.V(contentDisposition) ? null : URLUtil.guessFileName(url, contentDisposition, dataMimeType), base64Data, downloadContext));
            } else if (q6.o_2.N(url, "blob:", false)) {
                // blob: URLs are only readable inside the page, so fetch them there and hand back base64
                String script = q6.h_2.D("\n                        (function() {\n                            fetch('" + url + "')\n                                .then(res => res.blob())\n                                .then(blob => {\n                                    var reader = new FileReader();\n                                    reader.onloadend = function() {\n                                        var base64data = reader.result.split(',')[1];\n                                        AndroidBlobBridge.onFileDownloaded(base64data, blob.type, " + JSONObject.quote(URLUtil.guessFileName(url, contentDisposition, mimeType)) + ");\n                                    };\n                                    reader.readAsDataURL(blob);\n                                }).catch(e => {\n                                    AndroidBlobBridge.onBlobDownloadFailed();\n                                });\n                        })();\n                    ");
                webView.evaluateJavascript(script, null);
            } else {
                String pageUrl = webView.getUrl();
                if (pageUrl == null) {
                    pageUrl = "";
                }
                s6.v_2.l(s6.v_2.a(y6.d_2.c), null, new RemoteFileDownloadTask(userAgent, url, pageUrl, downloadContext, contentDisposition, mimeType)::run, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DeviceUtils.showMessage("请求失败");
        }
    }
}
