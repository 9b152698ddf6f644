package util;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

/**
 * The result of checking an update package (also called common.LaunchResult): VersionResult when
 * it may be installed, ErrorMessage when not. The build merged the kotlin range and char helpers
 * that the update code calls into it; they hand on to the Kotlin library.
 */
public abstract class MathUtils {
    /** coerceIn */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static long clamp(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** isWhitespace */
    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }

    /** until */
    public static IntRange rangeOf(int start, int endExclusive) {
        return RangesKt.until(start, endExclusive);
    }
}
