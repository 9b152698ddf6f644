package n0;

import android.view.Window;

/** Stand-in for WindowInsetsControllerCompat.Impl under the name MainActivity uses; see g2_2. */
public abstract class WindowController extends g2_2 {
    protected WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
