package j6;

/** Minified name of kotlin.jvm.internal.Ref.BooleanRef: a mutable boolean captured by a lambda. */
public final class l_2 {
    public boolean a;
}
