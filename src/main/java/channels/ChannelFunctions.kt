/*
 * Creates channels and waits for producers to close, backed by a private single-receiver queue
 * channel. Sent elements are queued in order, and a receiver parked in receive is resumed by the
 * next send or by close. Closing records a ClosedResult once, wakes the receiver and runs the
 * actions registered through invokeOnClose. awaitClose uses such an action to suspend until the
 * channel closes.
 */
package channels

import continuations.Continuation
import coroutines.start
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

object ChannelFunctions {
    /** A channel whose buffer is unbounded whatever the capacity, since producers run first and never wait. */
    fun create(capacity: Int, overflow: BufferOverflow, flags: Int): MessageChannel = QueueChannel()

    /** Waits until the producer's channel closes, then runs the block, also on failure. */
    fun awaitClose(producer: ProducerCoroutine, block: () -> Unit, completion: Continuation<*>): Any? = start(completion) {
        try {
            // If invokeOnClose returns false, the channel is already closed, so the lambda returns
            // Unit and the coroutine carries on without suspending. Otherwise it suspends until
            // the close action resumes it.
            suspendCoroutineUninterceptedOrReturn<Any?> { c ->
                if (producer.invokeOnClose { c.resume(Unit) }) COROUTINE_SUSPENDED else Unit
            }
        } finally {
            // finally makes the block run after a normal resume and also when the suspension ends
            // with an exception.
            block()
        }
        Unit
    }
}

/**
 * Sentinel for nothing available. It differs from every element, including null, so null can be
 * queued and received like any value.
 */
private val NONE = Any()

private class QueueChannel : MessageChannel {
    private val queue = ArrayDeque<Any?>()
    private val onClose = ArrayList<Runnable>()
    // Once set, this field never returns to null. It is both the closed flag and the value handed
    // to receivers after the queue drains.
    private var closed: ClosedResult? = null
    // Holds at most one parked receiver, and receive overwrites it.
    private var receiver: Continuation<Any?>? = null

    override fun trySend(element: Any?): Any? {
        // A closed channel rejects the element and returns its ClosedResult instead of Unit.
        closed?.let { return it }
        queue.addLast(element)
        // Hands the element straight to a parked receiver, if there is one.
        wake()
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun receive(completion: Continuation<*>): Any? {
        // Elements queued before close are still delivered, and the ClosedResult only comes once
        // the queue is empty. For example, send a, then close, then receive twice gives a and then
        // the ClosedResult.
        val next = poll()
        if (next !== NONE) return next
        // Suspends. wake later resumes this continuation with the next element or the
        // ClosedResult.
        receiver = completion as Continuation<Any?>
        return COROUTINE_SUSPENDED
    }

    override fun close(cause: Throwable?): Boolean {
        // A second close returns false and keeps the first cause.
        if (closed != null) return false
        closed = ClosedResult(cause)
        // The wake comes before the close actions run, so a parked receiver gets the ClosedResult
        // first.
        wake()
        onClose.forEach { it.run() }
        // Clearing the list means each registered action runs at most once.
        onClose.clear()
        return true
    }

    // The closed check and the registration happen together. After close, the action is refused
    // and the caller handles closure itself, as awaitClose does.
    override fun invokeOnClose(action: Runnable): Boolean = (closed == null).also { if (it) onClose.add(action) }

    private fun poll(): Any? = if (queue.isNotEmpty()) queue.removeFirst() else closed ?: NONE

    private fun wake() {
        // Returns when no receiver is parked, leaving the element in the queue.
        val waiting = receiver ?: return
        val next = poll()
        // With nothing to deliver, the receiver stays parked.
        if (next === NONE) return
        // The field is cleared before resuming, so a receive made from inside the resumed code can
        // park again without being wiped afterwards.
        receiver = null
        waiting.resume(next)
    }
}
