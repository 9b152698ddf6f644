// Stand-in for androidx.core.splashscreen.SplashScreen.Impl, under the name the code uses.
package t4;

import android.app.Activity;
import android.util.TypedValue;

import com.shnmsj.jsm9ma.R;

/**
 * install() switches the activity to the theme that its splash theme names as
 * postSplashScreenTheme, if it names one. The splash itself is the window background of the
 * launch theme (and the platform splash from API 31).
 */
public class SplashScreenImpl {
    protected final Activity activity;

    /** mode is the selector of the merged class this stands in for; only this role is used. */
    public SplashScreenImpl(Activity activity, int mode) {
        this.activity = activity;
    }

    public void install() {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
