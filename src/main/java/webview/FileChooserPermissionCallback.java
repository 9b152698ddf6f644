/*
 * Receives the outcome of the CAMERA permission request made while opening a file chooser, and
 * opens the chooser through FileChooserState in both cases. The two callbacks differ only in the
 * camera flag they pass on, and both read the MIME type from the shared holder at the moment they
 * fire.
 */
package webview;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.webview.FileChooserState;

public final class FileChooserPermissionCallback implements PermissionUtils.SimpleCallback {
    public final Activity activity;
    public final Intent intent;

    public final ObjectRef mimeHolder;

    public FileChooserPermissionCallback(Activity activity, Intent intent, ObjectRef mimeHolder) {
        this.activity = activity;
        this.intent = intent;
        this.mimeHolder = mimeHolder;
    }


    @Override
    public final void onDenied() {
        ObjectRef mimeHolder = this.mimeHolder;
        Activity activity = this.activity;
        Intent baseIntent = this.intent;
        String mimeType = (String) mimeHolder.element;

        // 传入 false：CAMERA 权限被拒绝
        FileChooserState.openChooser(activity, baseIntent, mimeType, false);
    }


    @Override
    public final void onGranted() {
        // 提取局部变量
        ObjectRef mimeHolder = this.mimeHolder;
        Activity activity = this.activity;
        Intent baseIntent = this.intent;
        String mimeType = (String) mimeHolder.element;

        // 传入 true：CAMERA 权限已授予
        FileChooserState.openChooser(activity, baseIntent, mimeType, true);
    }
}
