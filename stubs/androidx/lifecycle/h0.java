package androidx.lifecycle;

import android.view.Window;

/** Stand-in for androidx's API 29 edge-to-edge helper (minified name): u lets the bars stay transparent. */
public final class h0 {
    private h0() {
    }

    public static void u(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
