package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Minified name of kotlinx.coroutines.BuildersKt (as s6.BuildersKt): l is launch$default. */
public final class v_2 {
    private v_2() {
    }

    public static Job l(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return BuildersKt.l(scope, context, block, defaultsMask);
    }
}
