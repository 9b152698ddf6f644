// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26: adds light navigation bars.
package n0;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Api26WindowController extends LegacyWindowController {
    public Api26WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }

    @Override
    public void D(boolean light) {
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
