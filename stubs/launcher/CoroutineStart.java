package launcher;

/** Name of kotlinx.coroutines.CoroutineStart. */
public final class CoroutineStart {
    public static final kotlinx.coroutines.CoroutineStart DEFAULT = kotlinx.coroutines.CoroutineStart.DEFAULT;

    private CoroutineStart() {
    }
}
