package action;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Placeholder for the secondary WebView issue: the "立即安装" answer of the dialog shown when no
 * app opens an alipay link (mode 2).
 */
public final class SequenceStep implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public SequenceStep(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
