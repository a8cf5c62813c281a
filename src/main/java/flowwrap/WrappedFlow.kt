/*
 * Turns a flow of store states into a flow of plain data. Collecting it collects the inner flow
 * and forwards only the payload of each DataState downstream. A ReadErrorState ends collection by
 * throwing its error, and any other state type throws IllegalStateException. Downstream collectors
 * therefore see values or an exception and nothing else, and collect gives Unit once the inner
 * flow completes.
 */
package flowwrap

import continuations.Continuation
import coroutines.collectIn
import coroutines.emitIn
import coroutines.start
import datastore.DataState
import datastore.ReadErrorState
import flows.Collector
import flows.Flow

/** Kind 27 turns the store's states into its data: a read error is thrown, and only data is expected. */
class WrappedFlow(private val flow: Flow, kind: Int) : Flow {
    override fun collect(collector: Collector, completion: Continuation<*>): Any? = start(completion) {
        flow.collectIn(Collector { state, c ->
            start(c) {
                when (state) {
                    is DataState -> collector.emitIn(state.value)
                    is ReadErrorState -> throw state.error
                    else -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
        })
        Unit
    }
}
