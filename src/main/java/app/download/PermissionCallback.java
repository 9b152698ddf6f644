/*
 * Adapts a PermissionUtils result to a Boolean callback: a grant reports true and a denial reports
 * false. If any permission was denied permanently, a notice with the stored title and message is
 * first posted to the main activity's UI thread. The notice is skipped when AppConfig has no
 * mainActivityAction, but false is still reported.
 */
package app.download;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

import app.callback.MainActivityAction;
import config.AppConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.emoji2.text.LoadAndNoticeRunnables;

public final class PermissionCallback implements PermissionUtils.FullCallback {
    public final Function1 callback;
    public final String title;
    public final String message;

    public PermissionCallback(Function1 callback, String title, String message) {
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onDenied(List deniedForever, List denied) {
        Intrinsics.checkNotNullParameter(deniedForever, "deniedForever");
        Intrinsics.checkNotNullParameter(denied, "denied");
        // Only permanent denials show the notice, since the system will no longer prompt for
        // those; an ordinary denial just reports false.
        if (!deniedForever.isEmpty()) {
            MainActivityAction mainActivityAction = AppConfig.mainActivityAction;
            if (mainActivityAction != null) {
                mainActivityAction.activity.runOnUiThread(new LoadAndNoticeRunnables(mainActivityAction.activity, this.message, this.title, 2));
            }
        }
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onGranted(List granted) {
        Intrinsics.checkNotNullParameter(granted, "granted");
        this.callback.invoke(Boolean.TRUE);
    }
}
