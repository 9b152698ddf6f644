package app.dialog;

import android.content.DialogInterface;

import com.x9m.xm.MainActivity;

/**
 * The main screen's merged dialog button listeners, chosen by mode. 3: "我知道了" on the
 * service-unavailable dialog closes the app's screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public DialogClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 3:
            default:
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
