// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl35: the controller alone sets the appearance.
package n0;

import android.view.Window;
import android.view.WindowInsetsController;

public class Api35WindowController extends Api30WindowController {
    public Api35WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }

    @Override
    public void E(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void D(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
