package app.callback;

import android.net.Uri;

import app.update.ApkUpdater;
import app.update2.UpdateDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged download callbacks, chosen by mode. 1: the update dialog's download ended; a
 * downloaded file (its uri) goes to the installer, and the dialog's button is usable again.
 */
public final class DownloadCompleteCallback implements Function1 {
    public final Object target;
    public final int mode;

    public DownloadCompleteCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 1: {
                UpdateDialogFragment fragment = (UpdateDialogFragment) target;
                if (value != null) {
                    ApkUpdater.installFromUri(fragment.requireContext(), (Uri) value);
                }
                fragment.setDownloading(false);
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
