package app.callback;

import android.content.DialogInterface;

/** "确定" on a notice dialog: closes the dialog. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
