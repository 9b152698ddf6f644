// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl20/Impl23: system UI visibility flags.
package n0;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LegacyWindowController extends WindowController {
    public LegacyWindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }

    @Override
    public void L(int types) {
        // This stub acts only on the status (1) and navigation (2) bits and ignores the keyboard
        // controller, unlike androidx, which also shows the keyboard for the IME bit.
        if ((types & 1) != 0) {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if ((types & 2) != 0) {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void J() {
        setSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void t() {
        clearSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
        setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void E(boolean light) {
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void D(boolean light) {
        // Light navigation bars need API 26.
    }
}
