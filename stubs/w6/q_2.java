package w6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Minified name of kotlinx.coroutines.internal.ScopeCoroutine: F is makeCompletingOnce. */
public class q_2<T> extends kotlinx.coroutines.internal.ScopeCoroutine<T> {
    public q_2(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);
    }

    public final Object F(Object proposedUpdate) {
        return makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }
}
