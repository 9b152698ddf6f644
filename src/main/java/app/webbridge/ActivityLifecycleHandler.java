/*
 * Sets up activities as they are created, through Application activity callbacks, with the phase
 * field choosing the behaviour. Phase 0 restyles activities from the picker library package; any
 * other phase runs DispatchHelper.apply on API 33 and higher. Only onActivityCreated does any
 * work, and the other callbacks just null-check their arguments. One registered instance sees
 * every activity in the process, so it keeps no per-activity state beyond the listeners it
 * attaches to each activity's content view.
 */
package app.webbridge;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.h0;

import app.dispatch.DispatchHelper;
import app.window.InsetsDispatcher;

import com.shnmsj.jsm9ma.R;

import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import n0.m0_2;
import n0.u0_2;

import kotlin.text.StringsKt;

import t4.b_2;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once in the constructor. The value 0 selects picker styling in onActivityCreated; every
     * other value selects the API 33 dispatch setup.
     */
    public final int phase;

    public ActivityLifecycleHandler(int phase) {
        this.phase = phase;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        switch (this.phase) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Matching uses the class-name prefix and is case-sensitive (false means case is
                // not ignored), so only activities in the picker library's package are restyled
                // and every other activity returns untouched.
                if (StringsKt.startsWith(activity.getClass().getName(), "com.luck.picture.lib", false)) {
                    Window window = activity.getWindow();
                    // h0.u is called only on API 29 or higher; older devices skip that step but
                    // still get the background and insets handling below.
                    if (Build.VERSION.SDK_INT >= 29) {
                        h0.u(window);
                    }
                    View view = activity.findViewById(android.R.id.content);
                    b_2.t().u();
                    // The background colour is placed in an IntRef so that InsetsDispatcher
                    // receives it by reference, together with the window.
                    IntRef intRef = new IntRef();
                    int color = activity.getColor(R.color.ps_color_grey);
                    intRef.element = color;
                    view.setBackgroundColor(color);
                    InsetsDispatcher insetsDispatcher = new InsetsDispatcher(window, 2, intRef);
                    WeakHashMap weakHashMap = u0_2.a;
                    // This attaches the insets listener to the content view, and the immediate
                    // request makes it run now instead of waiting for the next inset change from
                    // the system.
                    m0_2.c(view, insetsDispatcher);
                    view.requestApplyInsets();
                    // Insets are requested again after every global layout pass, so the listener
                    // re-runs whenever the content view's layout changes; the listener is never
                    // removed.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(() -> view.requestApplyInsets());
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Below API 33, a non-zero phase does nothing here.
                if (Build.VERSION.SDK_INT >= 33) {
                    DispatchHelper.apply(activity);
                    return;
                }
                return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
                return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        switch (this.phase) {
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                return;
        }
    }
}
