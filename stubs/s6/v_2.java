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
