package app.common;

import android.content.res.Resources;
import android.view.Window;

/** Display helpers: dp to pixels, and whether the window's content fits inside the system bars. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        i7.d_2.K(window, fits);
    }
}
