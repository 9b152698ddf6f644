package q6;

import kotlin.text.StringsKt;

/** Minified name of the kotlin.text string helpers: each member hands on to kotlin.text.StringsKt. */
public final class g_2 {
    private g_2() {
    }

    /** substringAfter */
    public static String a0(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /** indexOf$default: mask bit 2 starts at 0 (the default) */
    public static int S(int mask, CharSequence text, String string, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, 0, ignoreCase);
    }

    /** isBlank */
    public static boolean V(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** contains */
    public static boolean O(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** removePrefix */
    public static String X(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** removeSuffix */
    public static String Y(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /** trim */
    public static CharSequence d0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** lastIndexOf$default: mask bit 2 starts at the last index, bit 4 keeps case (both defaults) */
    public static int W(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.lastIndexOf(text, c, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }

    /** trimEnd */
    public static String e0(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    /** substringAfterLast */
    public static String b0(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    /** indexOfAny */
    public static int U(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }
}
