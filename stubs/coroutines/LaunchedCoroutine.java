package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Name of kotlinx.coroutines' private StandaloneCoroutine, the coroutine of launch: an uncaught
 * failure goes to the context's exception handler. The last argument is the build's merge selector.
 */
public class LaunchedCoroutine extends AbstractCoroutine<Object> {
    public LaunchedCoroutine(CoroutineContext context, boolean active, int kind) {
        super(context, true, active);
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
