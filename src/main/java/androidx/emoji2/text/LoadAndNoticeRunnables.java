package androidx.emoji2.text;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.concurrent.ExecutorService;

/**
 * The app's merged runnables, chosen by mode. 0: emoji2's metadata load on its loader's own
 * thread (TaggedWrapper.b, with the loader, its callback and the executor); no emoji font
 * provider is had here, so the load ends at once and the executor is shut down. 2: a permission
 * the user has denied for good, with its name as the title and the page's explanation as the
 * message.
 */
public final class LoadAndNoticeRunnables implements Runnable {
    public final Object activity;
    public final Object message;
    public final Object title;
    public final int mode;

    public LoadAndNoticeRunnables(Object activity, Object message, Object title, int mode) {
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ((ExecutorService) title).shutdown();
        } else if (mode == 2 && !((Activity) activity).isFinishing()) {
            new AlertDialog.Builder((Activity) activity).setTitle((String) title).setMessage((String) message).setPositiveButton("确定", null).show();
        }
    }
}
