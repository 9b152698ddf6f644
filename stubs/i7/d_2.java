// Stand-in for the androidx.core WindowCompat, PictureSelector DoubleUtils and kotlin.io closeFinally statics that the code calls under this merged name.
package i7;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class d_2 {
    private static long lastClickTime;

    private d_2() {
    }

    /** WindowCompat.setDecorFitsSystemWindows. */
    public static void K(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        View decor = window.getDecorView();
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(decorFitsSystemWindows ? visibility & ~flags : visibility | flags);
    }


    /** DoubleUtils.isFastDoubleClick: true when the last call was under 600 ms ago. */
    public static boolean u() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 600) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** kotlin.io.CloseableKt.closeFinally. */
    public static void f(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
