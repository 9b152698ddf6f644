// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder, under the name the code uses.
package g1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class b1_2 {
    /** itemView. */
    public final View a;
    /** The RecyclerView that shows this holder. */
    public RecyclerView r;
    /** The adapter that bound this holder. */
    public e0_2 s;

    public b1_2(View itemView) {
        this.a = itemView;
    }

    /** getAdapterPosition: the position this holder shows, or -1. */
    public final int b() {
        return r == null ? -1 : r.G(this);
    }
}
