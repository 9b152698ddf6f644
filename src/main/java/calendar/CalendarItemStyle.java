/*
 * Builds calendar item styles from a style resource. fromStyleRes reads four padding edges and
 * several other attributes out of a TypedArray, hands some of them to AppConfig and
 * ResourceBuilder, recycles the array, then checks the padding and returns a new instance.
 * getInstance instead returns one lazily created shared instance. As a listener it ignores item
 * updates and reports no item as selectable.
 */
package calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;

import callback.MenuItemListener;

import util.DeviceUtils;

import config.AppConfig;

import menu.CalendarItem;
import menu.SelectionListener;

import resource.ResourceBuilder;
import resource.ResourceOptions;

import styles.Styleable;

/**
 * Reads the style attributes of a calendar item from a style resource.
 */
public final class CalendarItemStyle implements MenuItemListener, SelectionListener {

    /**
     * Set once by getInstance and stays null until the first call.
     */
    public static CalendarItemStyle instance;
    public static CalendarItemStyle defaultInstance;

    /**
     * Loads a {@link CalendarItemStyle} from the given style resource.
     */
    public static CalendarItemStyle fromStyleRes(Context context, int calendarStyle) {
        // Resource id 0 never names a real style, so it is ruled out before any attribute is read.
        DeviceUtils.checkArgument(calendarStyle != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");

        TypedArray a = context.obtainStyledAttributes(calendarStyle, Styleable.attrs);

        // Indices follow the Styleable.attrs order, not Rect order: 0 is left, 1 right, 2 top and
        // 3 bottom. A missing attribute reads as 0, so a value of 8px at index 2 ends up as
        // Rect.top.
        int paddingLeft = a.getDimensionPixelOffset(0, 0);
        int paddingTop = a.getDimensionPixelOffset(2, 0);
        int paddingRight = a.getDimensionPixelOffset(1, 0);
        int paddingBottom = a.getDimensionPixelOffset(3, 0);

        Rect padding = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The attribute values are read but not kept on the style.
        AppConfig.applyAttr(context, a, 4);
        AppConfig.applyAttr(context, a, 9);
        AppConfig.applyAttr(context, a, 7);
        a.getDimensionPixelSize(8, 0);

        ResourceBuilder.create(context, a.getResourceId(5, 0), a.getResourceId(6, 0), new ResourceOptions(0)).apply();

        // The array must not be read after this; the padding checks below use the values already
        // copied into the Rect.
        a.recycle();

        CalendarItemStyle style = new CalendarItemStyle();

        DeviceUtils.checkNonNegative(padding.left);
        DeviceUtils.checkNonNegative(padding.top);
        DeviceUtils.checkNonNegative(padding.right);
        DeviceUtils.checkNonNegative(padding.bottom);

        return style;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static CalendarItemStyle getInstance() {
        // The unlocked null test skips locking once the instance exists; the second test under the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CalendarItemStyle.class) {
                if (instance == null) {
                    instance = new CalendarItemStyle();
                }
            }
        }
        return instance;
    }

    @Override public void onItemUpdated(CalendarItem item, boolean streamVisible) {
    }

    /**
     * Always false, so no calendar item is selectable through this listener.
     */
    @Override public boolean isSelectable(CalendarItem calendar) {
        return false;
    }
}
