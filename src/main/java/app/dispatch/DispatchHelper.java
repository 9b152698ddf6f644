package app.dispatch;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

/**
 * Per-activity set-up that ActivityLifecycleHandler runs on API 33 and later: where the platform
 * hands back gestures to the window's OnBackInvokedDispatcher instead of onBackPressed (an app
 * that opts in to it), the activity's own back handling still runs. Otherwise the platform drops
 * the callback and calls onBackPressed as before.
 */
public final class DispatchHelper {
    private DispatchHelper() {
    }

    public static void apply(Activity activity) {
        activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, activity::onBackPressed);
    }
}
