// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams, under the name the code uses.
package g1;

import android.view.ViewGroup;

public class n0_2 extends ViewGroup.MarginLayoutParams {
    public n0_2(int width, int height) {
        super(width, height);
    }
}
