// Stand-in name for n0.Api35WindowController (WindowInsetsControllerCompat), as StatusBarStyler calls it.
package n0;

import android.view.Window;

public final class f2_2 extends Api35WindowController {
    public f2_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
