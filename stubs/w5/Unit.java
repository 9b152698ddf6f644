package w5;

/** Minified name of kotlin.Unit (as w5.i): a is the real Unit.INSTANCE. */
public final class Unit {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
