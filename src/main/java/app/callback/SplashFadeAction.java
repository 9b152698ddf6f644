/*
 * Ends the splash banner by fading it out. On invoke it clears the banner's skip-or-finish
 * callback, shows the activity's loading indicator and starts a 500 ms fade to full transparency.
 * When the fade ends, ActivityTask mode 9 runs with the banner, so that follow-up waits for the
 * animation.
 */
package app.callback;

import com.c1k.xm.updater.widget.SplashBannerView;
import com.x9m.xm.MainActivity;

import app.dispatch.ActivityTask;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SplashFadeAction implements Function0 {
    public final SplashBannerView splashBanner;
    public final MainActivity activity;

    public SplashFadeAction(SplashBannerView splashBannerView, MainActivity mainActivity) {
        this.splashBanner = splashBannerView;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int flag = MainActivity.DEFAULT_FLAG;
        SplashBannerView splashBanner = this.splashBanner;
        splashBanner.setOnSkipOrFinish(null);
        MainActivity activity = this.activity;
        activity.showLoading();
        // The end action runs only if the fade ends normally; cancelling the animation skips
        // ActivityTask mode 9.
        splashBanner.animate().alpha(0.0f).setDuration(500L).withEndAction(new ActivityTask(activity, 9, splashBanner)).start();
        return Unit.INSTANCE;
    }
}
