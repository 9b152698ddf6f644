package androidx.emoji2.text;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The app's merged runnables that show a dialog, chosen by mode. 2: a permission the user has
 * denied for good, with its name as the title and the page's explanation as the message.
 */
public final class n_2 implements Runnable {
    public final Activity activity;
    public final String message;
    public final String title;
    public final int mode;

    public n_2(Activity activity, String message, String title, int mode) {
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2 && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
        }
    }
}
