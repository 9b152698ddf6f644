package l0;

import android.view.WindowManager;

/** Stand-in for androidx.core's API 28 cutout helper: the window lays out into the short-edge cutouts. */
public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    public static void disableCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
