/*
 * Filters an upstream flow by a predicate, testing each value as it arrives. Example: for 1, 2, 5,
 * 1 with v < 3, takeWhile yields 1, 2 and dropWhile yields 5, 1.
 */
package flows

import continuations.Continuation
import coroutines.call
import coroutines.collectIn
import coroutines.emitIn
import coroutines.start
import functions.TwoArgFunction

/** Kind 1 is takeWhile: values pass while the predicate holds, then the flow ends. Kind 0 is dropWhile. */
class FlowOperator(private val kind: Int, private val upstream: Flow, private val predicate: TwoArgFunction) : Flow {
    /**
     * Built without a stack trace or suppression, since it only unwinds the upstream collect.
     */
    private class Stop : RuntimeException(null, null, false, false)

    override fun collect(collector: Collector, completion: Continuation<*>): Any? = start(completion) {
        if (kind == 1) {
            val stop = Stop()
            try {
                upstream.collectIn(Collector { v, c -> start(c) { if (predicate.call(v) == true) collector.emitIn(v) else throw stop } })
            } catch (e: Stop) {
                // Identity check: a Stop thrown by another takeWhile belongs to that one and is
                // rethrown.
                if (e !== stop) throw e
            }
        } else {
            var dropping = true
            upstream.collectIn(Collector { v, c ->
                start(c) {
                    // Anything but true, even a non-Boolean, counts as false; once one value
                    // passes, later values are not tested.
                    if (dropping && predicate.call(v) == true) return@start Unit
                    dropping = false
                    collector.emitIn(v)
                }
            })
        }
        Unit
    }
}
