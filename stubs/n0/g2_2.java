// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl, under the name StatusBarStyler gives it (WindowController is the same type).
package n0;

import android.view.Window;

public abstract class g2_2 {
    public final Window window;
    /**
     * The SoftwareKeyboardControllerCompat of the decor view; it only serves the IME type, which
     * no caller shows or hides here.
     */
    public final Object keyboardController;

    /** The same minified name serves kotlin.ranges.RangesKt (GameViewOffsetRunnable): coerceAtMost. */
    public static float h(float value, float maximum) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximum);
    }

    public g2_2(Window window, Object keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    /** show(types). */
    public abstract void L(int types);

    /** setAppearanceLightStatusBars. */
    public abstract void E(boolean light);

    /** setAppearanceLightNavigationBars. */
    public abstract void D(boolean light);
}
