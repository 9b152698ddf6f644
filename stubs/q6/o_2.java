package q6;

import kotlin.text.StringsKt;

/** Minified name of the kotlin.text JVM string helpers: each member hands on to kotlin.text.StringsKt. */
public final class o_2 {
    private o_2() {
    }

    /** equals, ignoring case */
    public static boolean J(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    /** replace, case-sensitive */
    public static String L(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** startsWith */
    public static boolean N(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** endsWith */
    public static boolean I(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
