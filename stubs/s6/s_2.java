package s6;

import kotlinx.coroutines.CoroutineScope;

/** Minified name of kotlinx.coroutines.CoroutineScope. */
public interface s_2 extends CoroutineScope {
}
