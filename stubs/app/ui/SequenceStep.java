// Stand-in for com.google.android.material.snackbar.BaseTransientBottomBar, under the name the code uses.
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bar shown at the bottom of its parent. show() adds it and, unless the duration is
 * LENGTH_INDEFINITE (-2), dismisses it after LENGTH_SHORT (-1: 1.5 s), LENGTH_LONG (0: 2.75 s) or
 * the given milliseconds; dispatchDismiss removes it at once.
 */
public abstract class SequenceStep {
    /** The bar; its only child is the content view. */
    public final FrameLayout view;
    public int duration;
    private final ViewGroup targetParent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> dispatchDismiss(2);

    /** contentViewCallback animates the content in and out; here the bar shows and hides at once. */
    protected SequenceStep(Context context, ViewGroup parent, View content, View contentViewCallback) {
        this.targetParent = parent;
        this.view = new FrameLayout(context);
        view.addView(content);
    }

    public void show() {
        if (view.getParent() == null) {
            targetParent.addView(view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        handler.removeCallbacks(timeout);
        if (duration != -2) {
            handler.postDelayed(timeout, duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        }
    }

    /** Hides the bar; event is why (1 action, 2 timeout, …). */
    public void dispatchDismiss(int event) {
        handler.removeCallbacks(timeout);
        targetParent.removeView(view);
    }
}
