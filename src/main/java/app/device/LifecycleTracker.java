/*
 * A single shared set of activity lifecycle callbacks whose methods are all empty, so registering
 * it observes each activity's lifecycle without acting on any event.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Activity lifecycle callbacks that BaseApplication registers for DeviceUtils' toasts. */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The one instance, created when the class initializes; getInstance always returns this same
     * object.
     */
    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    public static LifecycleTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
