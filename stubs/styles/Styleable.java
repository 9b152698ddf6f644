// Stand-in for Material's R.styleable.MaterialCalendarItem, under the name the code uses.
package styles;

import com.shnmsj.jsm9ma.R;

public final class Styleable {
    /** insetLeft, insetRight, insetTop, insetBottom, itemFillColor, itemShapeAppearance(+Overlay), itemStrokeColor, itemStrokeWidth, itemTextColor. */
    public static final int[] attrs = R.styleable.MaterialCalendarItem;

    private Styleable() {
    }
}
