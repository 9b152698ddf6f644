package launcher;

import kotlinx.coroutines.scheduling.DefaultScheduler;

/** Name of kotlinx.coroutines.Dispatchers: Default (also written DEFAULT) is its default dispatcher. */
public final class Dispatchers {
    public static final DefaultScheduler Default = DefaultScheduler.INSTANCE;
    public static final DefaultScheduler DEFAULT = Default;

    private Dispatchers() {
    }
}
