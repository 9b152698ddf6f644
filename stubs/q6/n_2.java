package q6;

import kotlin.text.StringsKt;

/** Minified name of the kotlin.text number-parsing helpers: each member hands on to kotlin.text.StringsKt. */
public final class n_2 {
    private n_2() {
    }

    /** toLongOrNull */
    public static Long H(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
