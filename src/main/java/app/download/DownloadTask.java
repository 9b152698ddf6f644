/*
 * Runnable that JsBridge posts to the UI thread; it turns base64 from page script into a
 * SaveFileTask handed to DownloadContext.save. The two constructors differ only in argument order.
 * That order sets kind and decides which of the two string fields holds the base64 and which the
 * MIME type.
 */
package app.download;

import kotlin.text.StringsKt;

public final class DownloadTask implements Runnable {
    // 0: image from onBlobImageDownloaded, 1: any file from onFileDownloaded
    public final int kind;
    /**
     * Holds the base64 for kind 0 and the MIME type for kind 1; mimeOrBase64 holds the other of
     * the two.
     */
    public final String base64OrMime;
    public final DownloadContext downloadContext;
    public final String mimeOrBase64;
    public final String fileName;

    public DownloadTask(String mimeType, DownloadContext downloadContext, String base64Data, String fileName) {
        this.kind = 1;
        this.base64OrMime = mimeType;
        this.downloadContext = downloadContext;
        this.mimeOrBase64 = base64Data;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        DownloadContext downloadContext = this.downloadContext;
        switch (this.kind) {
            case 0:
                // Kind 0 always saves as an image, whatever the MIME type says.
                downloadContext.save(new SaveFileTask(this.mimeOrBase64, true, this.fileName, this.base64OrMime, downloadContext));
                return;
            default:
                String mimeType = this.base64OrMime;
                boolean isImage = false;
                // A null or non-image type saves as a general file, while "image/jpeg" sets
                // isImage.
                if (mimeType != null && StringsKt.startsWith(mimeType, "image/", false)) {
                    isImage = true;
                }
                downloadContext.save(new SaveFileTask(mimeType, isImage, this.fileName, this.mimeOrBase64, downloadContext));
                return;
        }
    }

    public DownloadTask(DownloadContext downloadContext, String base64Data, String mimeType, String fileName) {
        this.kind = 0;
        this.downloadContext = downloadContext;
        this.base64OrMime = base64Data;
        this.mimeOrBase64 = mimeType;
        this.fileName = fileName;
    }
}
