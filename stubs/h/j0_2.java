// Stand-in for androidx.appcompat.app.ToolbarActionBar's menu click listener, under the name the code uses.
package h;

import android.view.Window;

public final class j0_2 implements m.v2_2 {
    /** The action bar. */
    public ActionBar a;

    /** ToolbarActionBar: b is its window callback, which handles the menu items. */
    public static final class ActionBar {
        public Window.Callback b;
    }
}
