/*
 * Unlike kotlinx.coroutines' foldCopies, this stub ignores isNewCoroutine and goes through
 * newCoroutineContext, which also adds Dispatchers.Default when the merged context has no
 * dispatcher.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.GlobalScope;

/** Name of kotlinx.coroutines' private foldCopies, handed on through newCoroutineContext. */
public final class CoroutineContexts {
    private CoroutineContexts() {
    }

    public static CoroutineContext foldCopies(CoroutineContext original, CoroutineContext appended, boolean isNewCoroutine) {
        return CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, original.plus(appended));
    }
}
