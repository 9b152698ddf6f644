// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck: its Callback only.
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Unlike the library class, this stub cannot be constructed and checks no view bounds.
 */
public final class ViewBoundsCheck {
    private ViewBoundsCheck() {
    }

    public interface Callback {
        View getChildAt(int index);

        int getParentStart();

        int getParentEnd();

        int getChildStart(View child);

        int getChildEnd(View child);
    }
}
