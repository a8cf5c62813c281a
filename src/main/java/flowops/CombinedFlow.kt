/*
 * Adds an action before an upstream flow (kind 29) or after it ends (any other kind); all steps
 * run inside one start call on the collecting coroutine.
 */
package flowops

import continuations.Continuation
import coroutines.call
import coroutines.collectIn
import coroutines.start
import flows.Collector
import flows.Flow
import functions.TwoArgFunction
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Kind 29 is onStart (a action, b upstream); kind 28 is onCompletion (a upstream, b action given the failure). */
class CombinedFlow(private val kind: Int, private val a: Any?, private val b: Any?) : Flow {
    @Suppress("UNCHECKED_CAST")
    override fun collect(collector: Collector, completion: Continuation<*>): Any? = start(completion) {
        if (kind == 29) {
            (a as TwoArgFunction).call(collector)
            (b as Flow).collectIn(collector)
        } else {
            val action = b as Function3<Any?, Any?, Any?, Any?>
            try {
                (a as Flow).collectIn(collector)
            } catch (e: Throwable) {
                // The action sees the upstream failure first, and then the original exception is
                // rethrown, unless the action throws its own.
                suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(collector, e, it) }
                throw e
            }
            // On a normal end the action gets a null cause.
            suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(collector, null, it) }
        }
        Unit
    }
}
