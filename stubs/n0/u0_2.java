package n0;

import java.util.WeakHashMap;

/** Minified name of androidx.core.view.ViewCompat's static state (stand-in): a is its per-view map. */
public final class u0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private u0_2() {
    }
}
