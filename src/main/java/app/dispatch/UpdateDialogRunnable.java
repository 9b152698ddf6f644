/*
 * Runnable that carries out one deferred activity action chosen by mode; only mode 6 does
 * anything, showing the version dialog through SheetDragCallback.
 */
package app.dispatch;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.k7z.common.net.data.VersionInfoBean;

import sidesheet.SheetDragCallback;

/** The app's merged activity runnables, chosen by mode. 6: the activity shows the update dialog for data. */
public final class UpdateDialogRunnable implements Runnable {
    public final Activity activity;
    public final int mode;
    public final Object data;

    public UpdateDialogRunnable(Activity activity, int mode, Object data) {
        this.activity = activity;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                // Mode 6 needs a FragmentActivity and a VersionInfoBean in data; any other types
                // throw ClassCastException when run.
                SheetDragCallback.showVersionDialog((FragmentActivity) activity, (VersionInfoBean) data);
                break;
            default:
                break;
        }
    }
}
