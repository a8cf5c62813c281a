/*
 * Runs one of two coroutine bodies, chosen by kind. Kind 0 hands the producer and continuation to
 * the captured ChannelFlowBase's collectTo. Any other kind treats the captured object as a g_2 and
 * starts a loop that receives from the MessageChannel held in b and passes each message to the
 * StoreImpl held in d.
 */
package channelflow

import channels.MessageChannel
import channels.ProducerCoroutine
import com.google.android.gms.internal.firebase_auth_api.g_2
import continuations.Continuation
import coroutines.start
import counters.CounterRef
import datastore.StoreImpl
import datastore.UpdateMessage
import functions.TwoArgFunction
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Kind 0 is a channel flow's producer block; kind 8 is a store actor's worker, consuming until none is left. */
class ChannelBlockLambda(private val captured: Any?, completion: Continuation<*>?, private val kind: Int) : TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) return (captured as ChannelFlowBase).collectTo(p1 as ProducerCoroutine, p2 as Continuation<*>)
        val actor = captured as g_2
        // The counter object is fetched once, and the loop below reads and decrements that same
        // shared counter.
        val count = (actor.e_2 as CounterRef).count
        return start(p2 as Continuation<*>) {
            // The loop only starts when at least one message is counted. A count of zero or less
            // makes check throw IllegalStateException before anything is received.
            check(count.get() > 0)
            // Each pass consumes one message and then decrements. A count of 3 consumes three
            // messages, and if the counter is raised while the loop runs, the loop keeps going
            // until it reaches zero.
            do {
                // Lets receive either return the next element at once or suspend and resume this
                // loop with it later.
                val message = suspendCoroutineUninterceptedOrReturn<Any?> { (actor.b as MessageChannel).receive(it) }
                (actor.d as StoreImpl).consume(message as UpdateMessage)
            } while (count.decrementAndGet() != 0)
            Unit
        }
    }
}
