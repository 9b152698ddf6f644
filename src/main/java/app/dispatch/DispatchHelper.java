package app.dispatch;

import android.app.Activity;

/** Per-activity set-up that ActivityLifecycleHandler runs on API 33 and later (issue 11 fills it). */
public final class DispatchHelper {
    private DispatchHelper() {
    }

    public static void apply(Activity activity) {
    }
}
