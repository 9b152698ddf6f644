package q6;

/** Minified name of the kotlin.text indent helpers: each member hands on to kotlin.text.StringsKt. */
public final class h_2 {
    private h_2() {
    }

    /** trimIndent */
    public static String D(String text) {
        return kotlin.text.StringsKt.trimIndent(text);
    }
}
