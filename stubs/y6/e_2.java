package y6;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/** Minified name of kotlinx.coroutines' DefaultScheduler (Dispatchers.Default): dispatching hands on to it. */
public class e_2 extends CoroutineDispatcher {
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        DefaultScheduler.INSTANCE.dispatch(context, block);
    }
}
