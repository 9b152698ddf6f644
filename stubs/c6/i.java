package c6;

/**
 * Minified name of kotlin.coroutines.jvm.internal.SuspendLambda, as the app's compiled suspend
 * blocks extend it: a continuation whose create makes a copy bound to a completion and whose
 * invokeSuspend runs the body; resuming runs the body and hands its result to the completion.
 */
public abstract class i extends c_2 {
    public i(a6.d_2 completion) {
        super(completion);
    }

    public abstract a6.d_2 create(Object value, a6.d_2 completion);
}
