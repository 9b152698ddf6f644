// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback, under the name the code uses.
package l;

import android.view.MenuItem;

public interface l_2 {
    boolean onMenuItemSelected(n_2 menu, MenuItem item);

    void onMenuModeChange(n_2 menu);
}
