/*
 * Bridges a channel to a flow collector by receiving one element at a time and emitting it.
 */
package flows

import channels.ClosedResult
import channels.MessageChannel
import continuations.Continuation
import coroutines.emitIn
import coroutines.start
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object FlowEmitters {
    /** Emits each element until the channel closes, then rethrows its close cause; consume cancels the channel on exit. */
    fun emitAll(collector: Collector, channel: MessageChannel, consume: Boolean, completion: Continuation<*>): Any? =
        start(completion) {
            try {
                while (true) {
                    val next = suspendCoroutineUninterceptedOrReturn<Any?> { channel.receive(it) }
                    if (next is ClosedResult) {
                        // A close with a cause fails the flow with that cause; a plain close ends
                        // it normally.
                        next.cause?.let { throw it }
                        break
                    }
                    collector.emitIn(next)
                }
            } finally {
                // Runs on a normal end, on a close with a cause and on a failing emit, so a
                // consumed channel is always closed.
                if (consume) channel.close(CancellationException("Channel was consumed"))
            }
            Unit
        }
}
