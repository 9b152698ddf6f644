package x5;

import java.util.List;

/** Minified name of the kotlin.collections array helpers (ArraysKt): each member hands on to the real one. */
public final class i {
    private i() {
    }

    /** asList */
    public static <T> List<T> S(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
