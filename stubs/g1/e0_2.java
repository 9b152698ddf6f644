// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter, under the name the code uses.
package g1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class e0_2 {
    private final ArrayList<g0_2> observers = new ArrayList<>();

    /** getItemCount. */
    public abstract int a();

    /** getItemId; -1 is NO_ID. */
    public long b(int position) {
        return -1;
    }

    /** getItemViewType. */
    public int c(int position) {
        return 0;
    }

    /** onAttachedToRecyclerView. */
    public void e(RecyclerView recyclerView) {
    }

    /** onBindViewHolder. */
    public abstract void f(b1_2 holder, int position);

    /** onCreateViewHolder. */
    public abstract b1_2 g(ViewGroup parent, int viewType);

    /** onDetachedFromRecyclerView. */
    public void h(RecyclerView recyclerView) {
    }

    /** onViewAttachedToWindow. */
    public void i(b1_2 holder) {
    }

    /** onViewDetachedFromWindow. */
    public void j(b1_2 holder) {
    }

    /** onViewRecycled. */
    public void k(b1_2 holder) {
    }

    /** registerAdapterDataObserver. */
    public void l(g0_2 observer) {
        observers.add(observer);
    }

    /** unregisterAdapterDataObserver. */
    public void m(g0_2 observer) {
        observers.remove(observer);
    }
}
