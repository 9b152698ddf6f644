// Stand-in for androidx.viewpager2.widget.ViewPager2, under the name the code uses.
package p1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows one page at a time; the current item moves by c(item, smooth). */
public class o_2 extends FrameLayout {
    /** userInputEnabled. */
    public boolean r = true;
    private int currentItem;

    public o_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** setCurrentItemInternal: shows only the child at item. */
    public void c(int item, boolean smoothScroll) {
        currentItem = Math.max(0, Math.min(item, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }
}
