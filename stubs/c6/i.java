package c6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Minified name of kotlin.coroutines.jvm.internal.SuspendLambda, as the app's compiled suspend
 * blocks extend it: a continuation whose create makes a copy bound to a completion and whose
 * invokeSuspend runs the body; resuming runs the body and hands its result to the completion.
 */
public abstract class i implements a6.d_2 {
    public final a6.d_2 completion;

    public i(a6.d_2 completion) {
        this.completion = completion;
    }

    public abstract a6.d_2 create(Object value, a6.d_2 completion);

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object value = invokeSuspend(result);
        if (completion != null) {
            completion.resumeWith(value);
        }
    }
}
