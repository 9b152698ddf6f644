package w5;

/** Minified name of kotlin.Unit: a is the real Unit.INSTANCE. */
public final class i {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private i() {
    }
}
