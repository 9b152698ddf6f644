// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup, under the name the code uses.
package l;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    /** mSubMenuHoverHandler. */
    public final Handler f = new Handler(Looper.getMainLooper());
    /** mShowingMenus, outermost first. */
    public final List<g_2> h = new ArrayList<>();
}
