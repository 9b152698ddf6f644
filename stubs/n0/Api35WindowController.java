package n0;

import android.view.Window;

/** Stand-in for one of WindowInsetsControllerCompat's API implementations; see g2_2. */
public final class Api35WindowController extends WindowController {
    public Api35WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
