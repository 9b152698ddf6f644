package x5;

/** Minified name of the kotlin.collections map helpers (MapsKt): each member hands on to the real one. */
public final class s_2 {
    private s_2() {
    }

    /** mapCapacity */
    public static int D(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
