// Stand-in name for kotlinx.coroutines.flow.internal.AbstractSharedFlow (StateHolder's base cannot be the real class, whose slot members it lacks).
package v6;

public abstract class a_2 {
    /** The library's NULL sentinel, which stands for a null state. */
    public static final Object a = kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;
}
