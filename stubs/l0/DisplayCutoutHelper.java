// Stand-in for the androidx API-28 edge-to-edge cutout helper, under the name the code uses.
package l0;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    /** Lets the window's content extend into the cutout on the short edges, as edge-to-edge does. */
    public static void disableCutout(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
