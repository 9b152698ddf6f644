// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemDecoration, under the name the code uses.
package g1;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class k0_2 {
    /** getItemOffsets: the space to leave around the item's view; none by default. */
    public void a(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }
}
