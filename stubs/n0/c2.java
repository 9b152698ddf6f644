package n0;

import android.view.Window;

/** Stand-in for WindowInsetsControllerCompat's API 20 implementation (minified name); see g2_2. */
public class c2 extends g2_2 {
    public c2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
