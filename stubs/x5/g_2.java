package x5;

/** Minified name of the kotlin.collections array helpers: each member hands on to kotlin.collections.ArraysKt. */
public final class g_2 {
    private g_2() {
    }

    /** contains */
    public static <T> boolean T(T[] array, T element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }

    /** filterNotNull */
    public static <T> java.util.ArrayList<T> a0(T[] array) {
        return new java.util.ArrayList<>(kotlin.collections.ArraysKt.filterNotNull(array));
    }
}
