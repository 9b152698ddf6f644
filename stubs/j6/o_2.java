package j6;

/** Minified name of kotlin.jvm.internal.Ref.LongRef: a mutable long captured by a lambda. */
public final class o_2 {
    public long a;
}
