// Stand-in for androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, under the name the code uses (no member is called through it).
package m;

public interface v2_2 {
}
