package x5;

/** Minified name of the kotlin.collections map helpers (MapsKt): each member hands on to the real one. */
public final class s_2 {
    private s_2() {
    }

    /** mapCapacity */
    public static int D(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf */
    public static java.util.Map<Object, Object> F(w5.d_2[] pairs) {
        kotlin.Pair<?, ?>[] real = new kotlin.Pair[pairs.length];
        for (int index = 0; index < pairs.length; index++) {
            real[index] = new kotlin.Pair<>(pairs[index].a, pairs[index].b);
        }
        return kotlin.collections.MapsKt.mapOf((kotlin.Pair[]) real);
    }
}
