// Stand-in for androidx.core.splashscreen.SplashScreen (not served here): its Impl and Impl31.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {
    private SplashScreen() {
    }

    /** The pre-31 splash screen: install() moves the activity from its splash theme to the application theme. */
    public static class Impl {
        public final Activity activity;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        public void install() {
            int theme = activity.getApplicationInfo().theme;
            if (theme != 0) {
                activity.setTheme(theme);
            }
        }
    }

    /** The splash screen of API 31 and later. */
    public static final class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}
