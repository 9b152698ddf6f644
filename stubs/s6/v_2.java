package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Minified name of kotlinx.coroutines.BuildersKt as the download code calls it: l is launch$default
 * (null context = empty) with a suspend member such as run, which takes no receiver.
 */
public final class v_2 {
    private v_2() {
    }

    public static Job l(CoroutineScope scope, CoroutineContext context,
            Function1<? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block, int defaultsMask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT,
                (receiver, continuation) -> block.invoke((kotlin.coroutines.Continuation<? super kotlin.Unit>) continuation));
    }

    /** CoroutineScope(context): the context with a Job of its own when it has none. */
    public static w6.c_2 a(CoroutineContext context) {
        return new w6.c_2(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }
}
