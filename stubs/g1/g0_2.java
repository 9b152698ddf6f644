// Stand-in for androidx.recyclerview.widget.RecyclerView.AdapterDataObserver, under the name the code uses.
package g1;

public abstract class g0_2 {
}
