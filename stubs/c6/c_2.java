package c6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Minified name of kotlin.coroutines.jvm.internal.ContinuationImpl, the frame of a compiled suspend
 * function: resuming it runs invokeSuspend and hands its result to the completion.
 */
public abstract class c_2 implements a6.d_2 {
    public final a6.d_2 completion;

    public c_2(a6.d_2 completion) {
        this.completion = completion;
    }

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
