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

    /** indexOfAny */
    public static int U(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }
}
