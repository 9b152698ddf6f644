package arrays;

import kotlin.collections.ArraysKt;

/** Renamed kotlin.collections array helpers: each member hands on to kotlin.collections.ArraysKt. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean contains(String[] array, String element) {
        return ArraysKt.contains(array, element);
    }

    /** joinToString with its defaults (", " between the elements). */
    public static String join(String[] array) {
        return ArraysKt.joinToString(array, ", ", "", "", -1, "...", null);
    }
}
