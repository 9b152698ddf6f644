// Stand-in name for n0.Api26WindowController (WindowInsetsControllerCompat), as StatusBarStyler calls it.
package n0;

import android.view.Window;

public final class d2_2 extends Api26WindowController {
    public d2_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
