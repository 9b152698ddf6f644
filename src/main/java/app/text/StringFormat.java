package app.text;

/** String helpers. */
public final class StringFormat {
    private StringFormat() {
    }

    /** Appends both values to builder and gives its text. */
    public static String appendParams(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The three values joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
