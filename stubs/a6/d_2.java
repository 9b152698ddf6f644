package a6;

import kotlin.coroutines.Continuation;

/** Minified name of kotlin.coroutines.Continuation. */
public interface d_2 extends Continuation<Object> {
}
