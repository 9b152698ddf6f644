package a6;

import kotlin.coroutines.ContinuationInterceptor;

/** Minified name of kotlin.coroutines.ContinuationInterceptor: a is its Key. */
public final class e_2 {
    public static final ContinuationInterceptor.Key a = ContinuationInterceptor.Key;

    private e_2() {
    }
}
