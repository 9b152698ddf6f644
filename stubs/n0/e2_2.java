package n0;

import android.view.Window;

/** Stand-in for WindowInsetsControllerCompat's API 30 implementation (minified name); see g2_2. */
public class e2_2 extends g2_2 {
    public e2_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
