// Stand-in for androidx.core.splashscreen.SplashScreen.Impl, under the name the code uses.
package t4;

import android.app.Activity;

/**
 * Stand-in for androidx.core.splashscreen's pre-31 SplashScreen.Impl (not served here), under the
 * name the code uses: install() moves the activity from its splash theme to the application theme.
 */
public class SplashScreenImpl {
    public final Activity activity;

    public SplashScreenImpl(Activity activity, int mode) {
        this.activity = activity;
    }

    public void install() {
        int theme = activity.getApplicationInfo().theme;
        if (theme != 0) {
            activity.setTheme(theme);
        }
    }
}
