package app.download;

public final class UploadCancelledException extends Exception {
    public UploadCancelledException() {
        super("已取消上传");
    }
}
