package app.text;

/** String helpers. */
public final class StringFormat {
    private StringFormat() {
    }

    /** The two values joined (Intrinsics.stringPlus). */
    public static String format(String first, String second) {
        return first + second;
    }

    /** Appends both values to builder and gives its text. */
    public static String appendParams(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
