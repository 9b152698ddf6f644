package app.attribution;

import util.DeviceUtils;
import kotlin.Unit;

/** Toasts of a WebView download, run on the main thread: 4 the download failed, 5 saving it failed. */
public final class CacheMaintenanceLambda {
    public final int mode;

    public CacheMaintenanceLambda(int mode) {
        this.mode = mode;
    }

    public Object invoke() {
        DeviceUtils.showMessage(this.mode == 4 ? "下载失败" : "保存失败");
        return Unit.INSTANCE;
    }
}
