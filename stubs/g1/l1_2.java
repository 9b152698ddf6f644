// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.Callback, under the name the code uses.
package g1;

import android.view.View;

public interface l1_2 {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View child);

    int getChildEnd(View child);
}
