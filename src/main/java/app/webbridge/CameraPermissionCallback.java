/*
 * Continues a page's file-chooser request after the camera permission prompt closes. Both outcomes
 * call SecondaryWebViewActivity.launchFileChooser with the same intent and MIME type and differ
 * only in the final flag: true when the permission is granted, false when it is denied.
 */
package app.webbridge;

import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class CameraPermissionCallback implements PermissionUtils.SimpleCallback {
    public final SecondaryWebViewActivity activity;
    public final SecondaryWebViewActivity hostActivity;
    public final Intent intent;
    public final ObjectRef mimeTypeRef;

    public CameraPermissionCallback(SecondaryWebViewActivity activity, SecondaryWebViewActivity hostActivity, Intent intent, ObjectRef mimeTypeRef) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.intent = intent;
        this.mimeTypeRef = mimeTypeRef;
    }

    @Override
    public void onGranted() {
        String str = (String) this.mimeTypeRef.element;
        SecondaryWebViewActivity secondaryWebViewActivity = this.activity;
        SecondaryWebViewActivity secondaryWebViewActivity2 = this.hostActivity;
        Intent intent = this.intent;
        SecondaryWebViewActivity.launchFileChooser(secondaryWebViewActivity, secondaryWebViewActivity2, intent, str, true);
    }

    /**
     * A denial does not cancel the page's request; the chooser still opens, just with the final
     * flag set to false.
     */
    @Override
    public void onDenied() {
        String str = (String) this.mimeTypeRef.element;
        SecondaryWebViewActivity secondaryWebViewActivity = this.activity;
        SecondaryWebViewActivity secondaryWebViewActivity2 = this.hostActivity;
        Intent intent = this.intent;
        SecondaryWebViewActivity.launchFileChooser(secondaryWebViewActivity, secondaryWebViewActivity2, intent, str, false);
    }
}
