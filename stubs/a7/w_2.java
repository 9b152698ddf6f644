package a7;

import java.util.regex.Pattern;

/** Minified name of okhttp3.MediaType: d is its type/subtype pattern. */
public final class w_2 {
    public static final Pattern d = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    private w_2() {
    }
}
