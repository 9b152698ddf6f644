package q6;

import kotlin.text.StringsKt;

/** Minified name of the kotlin.text string helpers: each member hands on to kotlin.text.StringsKt. */
public final class g_2 {
    private g_2() {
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
