package a6;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** Minified name of kotlin.coroutines.EmptyCoroutineContext: a is the empty context. */
public final class j implements i {
    public static final j a = new j();

    private j() {
    }

    @Override
    public CoroutineContext context() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
