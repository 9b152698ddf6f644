/*
 * UI-thread message runnable whose kind picks the text. Kind 0 shows a stream-conversion failure
 * through DeviceUtils. Any other kind reports that picture-in-picture is unsupported, through
 * AppConfig.messageCallback when that is set.
 */
package app.download;

import config.AppConfig;
import util.DeviceUtils;
import app.callback.ToastMessageCallback;

public final class ToastRunnable implements Runnable {
    public final int kind;

    public ToastRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            DeviceUtils.showMessage("转换流数据失败");
            return;
        }
        ToastMessageCallback messageCallback = AppConfig.messageCallback;
        if (messageCallback != null) {
            messageCallback.invoke("您的设备不支持画中画模式！");
        }
    }
}
