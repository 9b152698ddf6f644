/*
 * IOException thrown by ProgressSink to abort an upload once cancellation is flagged.
 */
package app.download;

public final class UploadCancelledException extends java.io.IOException {
    public UploadCancelledException() {
        super("已取消上传");
    }
}
