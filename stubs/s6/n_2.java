package s6;

/** Minified name of kotlinx.coroutines.CompletedExceptionally: a is its cause. */
public class n_2 extends kotlinx.coroutines.CompletedExceptionally {
    public final Throwable a;

    public n_2(Throwable cause, boolean handled) {
        super(cause, handled);
        this.a = cause;
    }
}
