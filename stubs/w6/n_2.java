package w6;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/** Minified name of kotlinx.coroutines' MainDispatcherLoader: a is Dispatchers.Main. */
public final class n_2 {
    public static final MainCoroutineDispatcher a = MainDispatcherLoader.dispatcher;

    private n_2() {
    }
}
