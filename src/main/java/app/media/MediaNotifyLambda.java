package app.media;

import util.DeviceUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Toast naming a file written straight into the public Downloads folder (mode 1). */
public final class MediaNotifyLambda {
    public final String fileName;
    public final int mode;

    public MediaNotifyLambda(String fileName, Continuation continuation, int mode) {
        this.fileName = fileName;
        this.mode = mode;
    }

    public Object invoke() {
        DeviceUtils.showMessage("已保存到下载目录: " + this.fileName);
        return Unit.INSTANCE;
    }
}
