package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Minified name of kotlinx.coroutines.BuildersKt (as s6.BuildersKt): l is launch$default; e and r are JobSupportKt's. */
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

    /** COMPLETING_WAITING_CHILDREN (JobSupportKt) */
    public static final Object e = kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN;

    /** unboxState (JobSupportKt) */
    public static Object r(Object state) {
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }

    /** foldCopies (private in kotlinx.coroutines), handed on through newCoroutineContext. */
    public static CoroutineContext e(CoroutineContext original, CoroutineContext appended, boolean isNewCoroutine) {
        return launcher.CoroutineContexts.foldCopies(original, appended, isNewCoroutine);
    }

    /** foldCopies under the minified context names. */
    public static a6.i e(a6.i original, a6.j appended, boolean isNewCoroutine) {
        return a6.i.of(launcher.CoroutineContexts.foldCopies(original.context(),
                appended == null ? a6.j.a.context() : appended.context(), isNewCoroutine));
    }
}
