// Stand-in for androidx.appcompat.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    /** mMenuHostHelper. */
    public final MenuHost G = new MenuHost();
    /** mOnMenuItemClickListener. */
    public m.v2_2 I;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** androidx.core.view.MenuHostHelper: no menu providers are added here, so no item is handled. */
    public static final class MenuHost {
        public boolean a(MenuItem item) {
            return false;
        }
    }
}
