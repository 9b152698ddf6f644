// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30: the platform WindowInsetsController.
package n0;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class Api30WindowController extends WindowController {
    protected final WindowInsetsController controller;

    public Api30WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
        controller = window.getInsetsController();
    }

    @Override
    public void L(int types) {
        controller.show(types);
    }

    @Override
    public void J() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void t() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void E(boolean light) {
        // The decor flag is kept in step too, as views may still read it before API 35.
        if (light) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void D(boolean light) {
        if (light) {
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    protected final void setAppearance(boolean light, int appearance) {
        controller.setSystemBarsAppearance(light ? appearance : 0, appearance);
    }
}
