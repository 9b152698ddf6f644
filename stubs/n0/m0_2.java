// Stand-in for androidx.core.view.ViewCompat's insets listener setter, under the name the code uses.
package n0;

import android.view.View;

public final class m0_2 {
    private m0_2() {
    }

    /** setOnApplyWindowInsetsListener. */
    public static void c(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
