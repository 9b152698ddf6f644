package config;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Process-wide settings; this is the plainest declaration of what CalendarItemStyle needs (the
 * start-up job writes the whole class).
 */
public final class AppConfig {
    public static ColorStateList applyAttr(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }
}
