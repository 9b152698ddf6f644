package launcher;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** Name of kotlinx.coroutines.AbstractCoroutine. */
public abstract class BaseCoroutine extends AbstractCoroutine<Object> {
    protected BaseCoroutine(CoroutineContext context, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
    }
}
