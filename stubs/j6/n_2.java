package j6;

/** Minified name of kotlin.jvm.internal.Ref.IntRef: a mutable int captured by a lambda. */
public final class n_2 {
    public int a;
}
