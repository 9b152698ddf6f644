package j6;

/** Minified name of kotlin.jvm.internal.Ref.ObjectRef: a mutable value captured by a lambda. */
public final class p implements java.io.Serializable {
    public Object a;
}
