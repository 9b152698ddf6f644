/*
 * Receives callbacks from page JavaScript and reposts each onto the activity's UI thread, because
 * JavaScript-interface methods are called on a WebView background thread rather than the main
 * thread.
 */
package app.download;

import android.webkit.JavascriptInterface;
import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    public final DownloadContext callback;

    public JsBridge(DownloadContext downloadContext) {
        this.callback = downloadContext;
    }

    @JavascriptInterface
    public final void onBlobDownloadFailed() {
        // Kind 0 of ToastRunnable shows the stream-conversion failure message.
        this.callback.activity.runOnUiThread(new ToastRunnable(0));
    }

    @JavascriptInterface
    public final void onBlobImageDownloaded(String base64Data, String mimeType, String fileName) {
        // A null base64 from script throws here before anything is posted to the UI thread.
        Intrinsics.checkNotNullParameter(base64Data, "base64Data");
        DownloadContext downloadContext = this.callback;
        downloadContext.activity.runOnUiThread(new DownloadTask(downloadContext, base64Data, mimeType, fileName));
    }

    @JavascriptInterface
    public final void onFileDownloaded(String base64Data, String mimeType, String fileName) {
        Intrinsics.checkNotNullParameter(base64Data, "base64Data");
        DownloadContext downloadContext = this.callback;
        downloadContext.activity.runOnUiThread(new DownloadTask(mimeType, downloadContext, base64Data, fileName));
    }
}
