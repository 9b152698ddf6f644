package s6;

/** Minified name of kotlinx.coroutines.CoroutineStart. */
public final class t_2 {
    public static final kotlinx.coroutines.CoroutineStart DEFAULT = kotlinx.coroutines.CoroutineStart.DEFAULT;

    private t_2() {
    }
}
