package c6;

import kotlin.coroutines.Continuation;

/**
 * Minified name of kotlin.coroutines.jvm.internal.SuspendLambda, as the app's compiled suspend
 * blocks extend it: a continuation whose create makes a copy bound to a completion and whose
 * invokeSuspend runs the body; resuming runs the body and hands its result to the completion.
 */
public abstract class i extends c_2 {
    public i(Continuation completion) {
        super(completion);
    }

    public abstract Continuation create(Object value, Continuation completion);
}
