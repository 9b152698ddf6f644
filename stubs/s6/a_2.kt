// Minified name of kotlinx.coroutines.AbstractCoroutine (served), the completion and receiver of a started block: an alias of the real Continuation it is used as.
package s6

typealias a_2 = kotlin.coroutines.Continuation<Any?>
