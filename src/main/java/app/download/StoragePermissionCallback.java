package app.download;

import com.blankj.utilcode.util.PermissionUtils;

import i6.a_2;
import util.DeviceUtils;

public final class StoragePermissionCallback implements PermissionUtils.SimpleCallback {
    public final a_2 callback;

    public StoragePermissionCallback(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDenied() {
        DeviceUtils.showMessage("需要存储权限才能保存文件");
    }

    @Override
    public final void onGranted() {
        this.callback.a();
    }
}
