// Stand-in for androidx.core.splashscreen.SplashScreen.Impl31, under the name the code uses.
package app.insets;

import android.app.Activity;

import t4.SplashScreenImpl;

/** Stand-in for androidx.core.splashscreen's SplashScreen.Impl31 (not served here). */
public final class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity, 31);
    }
}
