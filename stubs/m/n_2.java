// Stand-in for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener, under the name the code uses (no member is called through it).
package m;

public interface n_2 {
}
