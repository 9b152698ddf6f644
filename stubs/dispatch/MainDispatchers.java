package dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/** Name of kotlinx.coroutines' MainDispatcherLoader: dispatcher is Dispatchers.Main. */
public final class MainDispatchers {
    public static final MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;

    private MainDispatchers() {
    }
}
