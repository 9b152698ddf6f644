/*
 * Runs the wrapped action only when storage permission is granted. On denial it shows a message
 * that storage permission is needed to save files, and does nothing else.
 */
package app.download;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.functions.Function0;
import util.DeviceUtils;

public final class StoragePermissionCallback implements PermissionUtils.SimpleCallback {
    public final Function0 callback;

    public StoragePermissionCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDenied() {
        DeviceUtils.showMessage("需要存储权限才能保存文件");
    }

    @Override
    public final void onGranted() {
        this.callback.invoke();
    }
}
