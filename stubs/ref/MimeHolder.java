package ref;

/** Renamed kotlin.jvm.internal.Ref.ObjectRef (its element written as type): a value captured by a lambda. */
public final class MimeHolder {
    public Object type;
}
