package launcher;

import kotlinx.coroutines.EventLoop;

/** Name of kotlinx.coroutines' internal ThreadLocalEventLoop: a() is this thread's event loop. */
public final class ThreadLocalEventLoop {
    private ThreadLocalEventLoop() {
    }

    public static EventLoop a() {
        return kotlinx.coroutines.ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
    }
}
