// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager, under the name the code uses.
package g1;

import android.view.View;
import android.view.ViewGroup;

/** Places the children of one list; no item decorations are applied, so decorated edges are the views' own. */
public abstract class m0_2 {
    /** The list this manager lays out. */
    public ViewGroup list;
    /** mWidth. */
    public int n;

    /** getPaddingLeft. */
    public final int I() {
        return list == null ? 0 : list.getPaddingLeft();
    }

    /** getPaddingRight. */
    public final int J() {
        return list == null ? 0 : list.getPaddingRight();
    }

    /** getChildAt. */
    public final View u(int index) {
        return list == null ? null : list.getChildAt(index);
    }

    /** getDecoratedLeft. */
    public static int A(View child) {
        return child.getLeft();
    }

    /** getDecoratedRight. */
    public static int D(View child) {
        return child.getRight();
    }
}
