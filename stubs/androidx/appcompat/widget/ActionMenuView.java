// Stand-in for androidx.appcompat.widget.ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout; the library's extends LinearLayoutCompat.
 */
public class ActionMenuView extends LinearLayout {
    /** mOnMenuItemClickListener. */
    public m.n_2 A;
    /** mMenuBuilderCallback. */
    public l.l_2 v;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
