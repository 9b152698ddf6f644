package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Minified name of kotlinx.coroutines' private StandaloneCoroutine, the coroutine of launch (an
 * uncaught failure goes to the context's handler); R is AbstractCoroutine.start. The last
 * constructor argument is the build's merge selector.
 */
public final class y_2 extends AbstractCoroutine<Object> {
    public y_2(CoroutineContext context, boolean active, int kind) {
        super(context, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }

    public void R(CoroutineStart start, Object receiver, Function2 block) {
        start(start, receiver, block);
    }
}
