package action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's merged dialog answers, chosen by mode. 2: "立即安装" of the dialog shown when no app
 * opens an alipay link opens Alipay's page in the app store.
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
        if (mode == 2) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.eg.android.AlipayGphone")));
            } catch (ActivityNotFoundException e) {
                // No app store on the device: the dialog just closes.
            }
        }
    }
}
