// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat.Impl30, under the name the code uses.
package n0;

import android.view.View;

public final class c0_2 {
    /** The view whose window the keyboard belongs to. */
    public View d;

    /** mode is the selector of the merged class this stands in for. */
    public c0_2(View view, int mode) {
        this.d = view;
    }
}
