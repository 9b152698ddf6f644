// Stand-in name for n0.LegacyWindowController (WindowInsetsControllerCompat), as StatusBarStyler calls it.
package n0;

import android.view.Window;

public final class c2 extends LegacyWindowController {
    public c2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
