package app.window;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * The app's merged window-insets listeners, chosen by mode. 1 (StatusBarStyler): the content is
 * padded by the system bars, so it stays clear of them once the bars show. 2 (ActivityLifecycleHandler,
 * a picker activity): the same padding, with the window's bars in the activity's background colour.
 */
public final class InsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final Object host;
    public final int mode;
    public final Object extra;

    public InsetsDispatcher(Object host, int mode, Object extra) {
        this.host = host;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (mode) {
            case 2:
                ((Window) host).setStatusBarColor(((IntRef) extra).element);
                ((Window) host).setNavigationBarColor(((IntRef) extra).element);
                // fall through: the content is padded as in 1
            case 1: {
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            default:
                return insets;
        }
    }
}
