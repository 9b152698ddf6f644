// Stand-in name for n0.Api30WindowController (WindowInsetsControllerCompat), as StatusBarStyler calls it.
package n0;

import android.view.Window;

public final class e2_2 extends Api30WindowController {
    public e2_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
