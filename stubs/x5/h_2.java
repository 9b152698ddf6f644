package x5;

import kotlin.collections.CollectionsKt;

/** Minified name of kotlin.collections.CollectionsKt: a0 is joinToString with its defaults but the separator. */
public final class h_2 {
    private h_2() {
    }

    public static String a0(Iterable<?> items, CharSequence separator, Object unused, int defaultsMask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
