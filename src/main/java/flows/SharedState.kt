/*
 * A state holder that is also a flow. Assigning value wakes every suspended collector, which then
 * emits the latest state if it is a different object from the last one it emitted.
 */
package flows

import continuations.Continuation
import coroutines.emitIn
import coroutines.start
import datastore.StoreState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/** The store's current state as a flow: collecting emits it and then each new one, and never ends by itself. */
class SharedState(initial: StoreState) : Flow {
    private val waiters = ArrayList<Continuation<Unit>>()

    var value: StoreState = initial
        set(next) {
            field = next
            // Copying and clearing first means collectors that register again during resume join a
            // fresh list, not the one being walked.
            val resumed = waiters.toList()
            waiters.clear()
            resumed.forEach { it.resume(Unit) }
        }

    override fun collect(collector: Collector, completion: Continuation<*>): Any? = start(completion) {
        var last: StoreState? = null
        while (true) {
            val current = value
            // Identity, not equality: assigning the same instance again emits nothing, and states
            // set in quick succession may reach a collector only as the last one.
            if (current === last) {
                suspendCoroutineUninterceptedOrReturn<Unit> { waiters.add(it); COROUTINE_SUSPENDED }
            } else {
                last = current
                collector.emitIn(current)
            }
        }
    }
}
