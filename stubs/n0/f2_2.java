package n0;

import android.view.Window;

/** Stand-in for WindowInsetsControllerCompat's API 35 implementation (minified name); see g2_2. */
public class f2_2 extends g2_2 {
    public f2_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
