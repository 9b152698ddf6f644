// Stand-in for androidx.constraintlayout.widget.ConstraintLayout.LayoutParams, under the name the code uses.
package x;

import android.widget.FrameLayout;

public class e_2 extends FrameLayout.LayoutParams {
    public e_2(int width, int height) {
        super(width, height);
    }
}
