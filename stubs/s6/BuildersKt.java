package s6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Minified name of kotlinx.coroutines.BuildersKt: l is launch$default (null context = empty). */
public final class BuildersKt {
    private BuildersKt() {
    }

    public static Job l(CoroutineScope scope, CoroutineContext context, Function2 block, int defaultsMask) {
        return kotlinx.coroutines.BuildersKt.launch(scope,
                context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
