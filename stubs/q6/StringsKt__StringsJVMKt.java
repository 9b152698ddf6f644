package q6;

/** Name of kotlin.text's StringsJVM part (not public in the stdlib): each member hands on to kotlin.text.StringsKt. */
public final class StringsKt__StringsJVMKt {
    private StringsKt__StringsJVMKt() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
