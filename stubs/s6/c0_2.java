package s6;

/** Minified name of kotlinx.coroutines.Dispatchers: a is Dispatchers.Default. */
public final class c0_2 {
    public static final y6.e_2 a = new y6.e_2();

    private c0_2() {
    }
}
