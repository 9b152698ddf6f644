package n0;

import android.view.View;

/** Minified name of androidx.core.view.ViewCompat (stand-in): c is setOnApplyWindowInsetsListener. */
public final class m0_2 {
    private m0_2() {
    }

    public static void c(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
