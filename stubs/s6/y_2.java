package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import launcher.LaunchedCoroutine;

/**
 * Minified name of kotlinx.coroutines' private StandaloneCoroutine, which stands as
 * launcher.LaunchedCoroutine; R is AbstractCoroutine.start.
 */
public final class y_2 extends LaunchedCoroutine {
    public y_2(CoroutineContext context, boolean active, int kind) {
        super(context, active, kind);
    }

    public void R(CoroutineStart start, Object receiver, Function2 block) {
        start(start, receiver, block);
    }
}
