package app.download;

import util.DeviceUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Toast once a download is in MediaStore: in the gallery for an image, else in Downloads. */
public final class MediaScanNotifyLambda {
    public final boolean isImage;

    public MediaScanNotifyLambda(boolean isImage, Continuation continuation) {
        this.isImage = isImage;
    }

    public Object invoke() {
        DeviceUtils.showMessage(this.isImage ? "已保存到相册" : "已保存到下载目录");
        return Unit.INSTANCE;
    }
}
