// Stand-in for androidx.core.widget.EdgeEffectCompat's API 31 part, under the name the code uses.
package q0;

import android.widget.EdgeEffect;

public final class b_2 {
    private b_2() {
    }

    /** onPullDistance. */
    public static float c(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }

    /** getDistance. */
    public static float b(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }
}
