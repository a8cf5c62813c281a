/*
 * Keeps one value in memory behind a SharedState cache. The first readState loads it through read,
 * and consume applies update messages one by one, publishing each new DataState to collectors and
 * completing the message's ack.
 */
package datastore

import channels.BufferOverflow
import channels.ChannelFunctions
import com.google.android.gms.internal.firebase_auth_api.g_2
import coroutines.Scope
import coroutines.call
import counters.CounterRef
import flows.SharedState
import java.util.concurrent.Callable

/** A data store held in memory: read once, then updated one message at a time by its actor. */
class StoreImpl(@JvmField val scope: Scope, private val read: Callable<Any?>) {
    @JvmField val cache = Cache()

    /** b is the message queue, c the scope, d the store that consumes, e_2 the count of messages to handle. */
    @JvmField val actor = g_2()

    init {
        actor.b = ChannelFunctions.create(Int.MAX_VALUE, BufferOverflow.SUSPEND, 4)
        actor.c = scope
        actor.d = this
        actor.e_2 = CounterRef()
    }

    class Cache {
        @JvmField val state = SharedState(UninitializedState.INSTANCE)

        fun current(): StoreState = state.value
    }

    /** The cached state when it holds data or is final; otherwise a read, whose failure gives a ReadErrorState. */
    fun readState(): StoreState {
        val current = cache.current()
        // Only data or a final state stays cached; an uninitialized or errored state leads to a
        // new read on each call.
        if (current is DataState || current is FinalState) return current
        val next = try {
            DataState(read.call(), 0)
        } catch (e: Exception) {
            ReadErrorState(e)
        }
        cache.state.value = next
        return next
    }

    internal suspend fun consume(message: UpdateMessage) {
        val ack = message.ack
        try {
            val current = readState()
            if (current is ReadErrorState) throw current.error
            val state = current as DataState
            val data = message.transform.call(state.value)
            // Example: version 3 with a transform result X stores DataState(X, 4), which wakes the
            // SharedState collectors, and then the ack gets X.
            cache.state.value = DataState(data, state.version + 1)
            ack.complete(data)
        } catch (e: Throwable) {
            // Any failure, including a read error or the cast failing on a FinalState, completes
            // the ack with it and leaves the cache unchanged.
            ack.completeExceptionally(e)
        }
    }
}
