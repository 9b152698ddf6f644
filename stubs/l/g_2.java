// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo, under the name the code uses.
package l;

public final class g_2 {
    /** The menu shown at this level. */
    public n_2 b;
}
