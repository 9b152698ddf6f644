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

    /** launch$default with a suspend block that takes no receiver (a suspend member such as run). */
    public static Job l(CoroutineScope scope, CoroutineContext context,
            kotlin.jvm.functions.Function1<? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block, int defaultsMask) {
        return BuildersKt.l(scope, context, (Function2<Object, Object, Object>) (receiver, continuation) ->
                block.invoke((kotlin.coroutines.Continuation<? super kotlin.Unit>) continuation), defaultsMask);
    }

    /** CoroutineScope(context): the context with a Job of its own when it has none. */
    public static w6.c_2 a(CoroutineContext context) {
        return new w6.c_2(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }
}
