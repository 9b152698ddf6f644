@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation bound to an explicit [CoroutineContext] that starts [block] with
 * [receiver] exactly once; a second resume only hands back the result, any further
 * resume fails.
 */
class ScopedSuspendBlock(
    completion: Continuation<Any?>,
    coroutineContext: CoroutineContext,
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, coroutineContext) {
    /**
     * 0 means not started, 1 means block started or suspended, 2 means finished.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failed result rethrows here, so block never starts.
                result.getOrThrow()
                // If block suspends, its later resume arrives with label 1.
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
