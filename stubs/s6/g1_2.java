package s6;

import kotlinx.coroutines.JobImpl;

/** Minified name of kotlinx.coroutines' JobImpl: new g1_2() is Job(). */
public final class g1_2 extends JobImpl {
    public g1_2() {
        super(null);
    }
}
