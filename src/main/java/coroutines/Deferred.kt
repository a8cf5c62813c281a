/*
 * A one-shot result holder that is also a continuation, so it can be passed as a block's
 * completion; await either returns the stored outcome or parks the caller until resumeWith
 * arrives.
 */
package coroutines

import continuations.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A value that is completed once; await gives it, throws its failure, or suspends until then. */
class Deferred(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<Any?> {
    private var result: Result<Any?>? = null
    private var waiter: Continuation<Any?>? = null

    fun complete(value: Any?) = resumeWith(Result.success(value))

    fun completeExceptionally(exception: Throwable) = resumeWith(Result.failure(exception))

    override fun resumeWith(result: Result<Any?>) {
        // Only the first completion counts; later ones are ignored.
        if (this.result != null) return
        this.result = result
        val resumed = waiter ?: return
        // Cleared before resuming, so the waiter is resumed only once.
        waiter = null
        resumed.resumeWith(result)
    }

    @Suppress("UNCHECKED_CAST")
    fun await(completion: Continuation<*>): Any? {
        val done = result
        // A stored failure is thrown here by getOrThrow.
        if (done != null) return done.getOrThrow()
        waiter = completion as Continuation<Any?>
        return COROUTINE_SUSPENDED
    }
}
