/*
 * Acts as both the scope and the completion continuation of a producer block, and forwards every
 * channel operation to the wrapped channel. The block therefore sends through this object, and its
 * outcome closes the channel.
 */
package channels

import continuations.Continuation
import coroutines.Scope
import coroutines.StartMode
import functions.TwoArgFunction
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Runs a producer block that sends into its channel, and closes the channel when the block ends. */
class ProducerCoroutine(override val context: CoroutineContext, channel: MessageChannel) :
    Continuation<Any?>, Scope, MessageChannel by channel {

    override fun context(): CoroutineContext = context

    fun start(mode: StartMode, receiver: Any?, block: TwoArgFunction) {
        val result = try {
            block.invoke(receiver, this)
        } catch (e: Throwable) {
            // A synchronous throw closes the channel with that exception as its cause, so
            // receivers find it in the ClosedResult.
            close(e)
            return
        }
        // A block that returned without suspending has finished, so the channel closes normally. A
        // suspended block closes it later through resumeWith.
        if (result !== COROUTINE_SUSPENDED) close(null)
    }

    override fun resumeWith(result: Result<Any?>) {
        // Success closes with a null cause and failure closes with its exception. A channel that
        // is already closed ignores this.
        close(result.exceptionOrNull())
    }
}
