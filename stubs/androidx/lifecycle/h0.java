// Stand-in for the androidx API-29 edge-to-edge window helper, under the name the code uses.
package androidx.lifecycle;

import android.view.Window;

public final class h0 {
    private h0() {
    }

    /** Stops the platform from drawing its own scrim behind the transparent system bars. */
    public static void u(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
