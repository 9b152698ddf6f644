@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Continuation that starts [block] with [receiver] exactly once; a second resume
 * only hands back the result, any further resume fails.
 */
class UnscopedSuspendBlock(
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 means not started, 1 means block started or suspended, 2 means finished.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // If block suspends, its later resume arrives here with label 1.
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
