// Stand-in for androidx.core.splashscreen.SplashScreen.Impl31, under the name the code uses.
package app.insets;

import android.app.Activity;

import t4.SplashScreenImpl;

/** From API 31 the platform draws the splash; install() only applies the post-splash theme. */
public class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity, 0);
    }
}
