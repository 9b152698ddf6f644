/*
 * Bundles several MainActivity callbacks into one Function0 and picks the behaviour from the mode
 * number given at construction. Mode 0 inflates the main layout and builds its view binding, and
 * mode 1 hands back the activity itself. Modes 2 to 4 drive start-up and splash dismissal. Any
 * other mode shows a service-unavailable dialog. Modes 0 and 1 return their object, and all other
 * modes return Unit.
 */
package app.callback;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.c1k.xm.updater.widget.FlowingProgressBar;
import com.shnmsj.jsm9ma.R;
import com.x9m.xm.MainActivity;

import app.databinding.ActivityMainBinding;
import app.dialog.DialogClickListener;
import app.storage.StatusBarStyler;

import e7.p;

import h.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MainActivityAction implements Function0 {
    /**
     * Set once in the constructor and switched on at every invoke, so one instance always runs the
     * same branch.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                // Inflated with no parent, so the root is not attached to any view group, and the
                // binding takes it as its root layout.
                View rootView = mainActivity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // missingId is moved to each ID just before that view is looked up, so a null
                // lookup leaves it naming the missing view; e.g. a null ivFakeSplash leaves
                // missingId at R.id.ivFakeSplash for the exception below.
                int missingId = R.id.flowingProgressBar;
                FlowingProgressBar flowingProgressBar = (FlowingProgressBar) n1.a_2.k(rootView, R.id.flowingProgressBar);
                if (flowingProgressBar != null) {
                    missingId = R.id.ivFakeSplash;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) n1.a_2.k(rootView, R.id.ivFakeSplash);
                    if (appCompatImageView != null) {
                        // The root is cast directly, so the layout's top element must be a
                        // ConstraintLayout or this throws ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        missingId = R.id.progressContainer;
                        ConstraintLayout progressContainer = (ConstraintLayout) n1.a_2.k(rootView, R.id.progressContainer);
                        if (progressContainer != null) {
                            missingId = R.id.tvProgressText;
                            TextView textView = (TextView) n1.a_2.k(rootView, R.id.tvProgressText);
                            if (textView != null) {
                                missingId = R.id.webView;
                                WebView webView = (WebView) n1.a_2.k(rootView, R.id.webView);
                                if (webView != null) {
                                    return new ActivityMainBinding(constraintLayout, flowingProgressBar, appCompatImageView, progressContainer, textView, webView);
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the ID into its
                // resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            }
            case 1: {
                int flag = MainActivity.DEFAULT_FLAG;
                return mainActivity;
            }
            case 2: {
                int flag = MainActivity.DEFAULT_FLAG;
                // Posting means loadH5Page, which SplashDismissRunnable calls in mode 1, runs on
                // the UI thread whichever thread invokes this.
                mainActivity.runOnUiThread(new SplashDismissRunnable(mainActivity, 1));
                return unit;
            }
            case 3: {
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.initLaunchConfig();
                return unit;
            }
            // Ends the splash: the splashShowing flag goes false, the window style is reapplied,
            // the splash view is set GONE so it takes no layout space, and the loading indicator
            // is hidden.
            case 4:
                mainActivity.splashShowing = false;
                StatusBarStyler.applyWindowStyle(mainActivity);
                mainActivity.getBinding().splashView.setVisibility(View.GONE);
                mainActivity.hideLoading();
                return unit;
            default: {
                int flag = MainActivity.DEFAULT_FLAG;
                // Any mode outside 0 to 4 lands here. The builder from the wrapper gets the text
                // "Service unavailable", a message saying no node service is available and asking
                // the user to close and reopen the app, j set to false, and a "Got it" label
                // paired with DialogClickListener in mode 3. The wrapper's a() then yields the
                // dialog that is shown.
                p dialogWrapper = new p(mainActivity);
                d_2 dialogBuilder = (d_2) dialogWrapper.b;
                dialogBuilder.d = "服务不可用";
                dialogBuilder.f = "当前无可用节点服务，请后台关闭APP，重新打开APP尝试！";
                dialogBuilder.j = false;
                DialogClickListener dialogClickListener = new DialogClickListener(mainActivity, 3);
                dialogBuilder.g = "我知道了";
                dialogBuilder.h = dialogClickListener;
                dialogWrapper.a().show();
                return unit;
            }
        }
    }
}
