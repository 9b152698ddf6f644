// Stand-in for androidx.appcompat.widget.MenuItemHoverListener, under the name the code uses.
package m;

import android.view.MenuItem;

import l.n_2;
import l.p;

public interface d2_2 {
    void onItemHoverEnter(n_2 menu, p item);

    void onItemHoverExit(n_2 menu, MenuItem item);
}
