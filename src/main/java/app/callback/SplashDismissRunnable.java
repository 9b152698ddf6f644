/*
 * Runnable for MainActivity in one of two modes fixed at construction: mode 0 tears down the
 * loading overlay, and any other mode starts loading the H5 page.
 */
package app.callback;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.x9m.xm.MainActivity;

public final class SplashDismissRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public SplashDismissRunnable(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                // The overlay is hidden, detached from its parent, and then the field is cleared.
                // Each step checks for null, so running this again or with no overlay set just
                // leaves the field null.
                View view = mainActivity.loadingOverlay;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View currentView = mainActivity.loadingOverlay;
                ViewParent parent = currentView != null ? currentView.getParent() : null;
                // Only a ViewGroup parent can remove a child, so a parent of any other type leaves
                // the view attached.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(mainActivity.loadingOverlay);
                }
                mainActivity.loadingOverlay = null;
                return;
            default:
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.loadH5Page();
                return;
        }
    }
}
