/*
 * Checks two Continuation wrappers that run a suspend block with a receiver. Resuming
 * ScopedSuspendBlock calls the block, and when the block returns COROUTINE_SUSPENDED the
 * completion stays untouched until the continuation handed to the block is resumed.
 * UnscopedSuspendBlock passes a failed start to its completion without using the block's value,
 * and on success passes on the block's return value.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SuspendBlockTest {
    /**
     * Keeps the last result it is resumed with, so null means nothing has completed yet.
     */
    private class Completion : Continuation<Any?> {
        var result: Result<Any?>? = null
        override val context: CoroutineContext = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    @Test
    fun blockRunsOnceWithReceiverAndItsLaterResumeCompletes() {
        val completion = Completion()
        val receiver = Completion()
        var resumeLater: Continuation<Any?>? = null
        val scoped: Continuation<Any?> = ScopedSuspendBlock(completion, EmptyCoroutineContext, { r, c ->
            assertSame(receiver, r)
            resumeLater = c
            COROUTINE_SUSPENDED
        }, receiver)
        scoped.resumeWith(Result.success(Unit))
        assertEquals(null, completion.result)
        resumeLater!!.resumeWith(Result.success("late"))
        assertEquals(Result.success("late"), completion.result)

        val failed = Completion()
        UnscopedSuspendBlock({ _, _ -> "never" }, failed, receiver).resumeWith(Result.failure(IllegalStateException("x")))
        assertEquals("x", failed.result!!.exceptionOrNull()!!.message)
        val done = Completion()
        UnscopedSuspendBlock({ r, _ -> r }, done, receiver).resumeWith(Result.success(Unit))
        assertSame(receiver, done.result!!.getOrNull())
    }
}
