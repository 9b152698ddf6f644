// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl.
package n0;

import android.view.View;
import android.view.Window;

/**
 * Shows and hides the system bars of a window and sets their appearance, in the way of the
 * window's API level (see the subclasses). Type bits are WindowInsetsCompat.Type's, which equal
 * the platform's: 519 is systemBars().
 */
public abstract class WindowController extends g2_2 {
    protected WindowController(Window window, Object keyboardController) {
        super(window, keyboardController);
    }

    /** hide(systemBars()). */
    public abstract void J();

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void t();

    protected final void setSystemUiFlag(int flag) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }

    protected final void clearSystemUiFlag(int flag) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flag);
    }
}
