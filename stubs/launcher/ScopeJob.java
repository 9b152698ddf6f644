package launcher;

import kotlinx.coroutines.JobImpl;

/** Name of kotlinx.coroutines' JobImpl: new ScopeJob() is Job(). */
public final class ScopeJob extends JobImpl {
    public ScopeJob() {
        super(null);
    }
}
