/*
 * Bridges Java-style functions, which take an explicit continuation and return a value or the
 * suspension marker, into Kotlin suspend calls and back, and builds the scopes and contexts that
 * blocks get.
 */
package coroutines

import continuations.Continuation
import flows.Collector
import flows.Flow
import functions.TwoArgFunction
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Coroutine builders. Every block runs at once on the calling thread. */
object CoroutineFunctions {
    /**
     * On plus, an element of context replaces one of the scope's context that has the same key.
     */
    fun newContext(scope: Scope, context: CoroutineContext): CoroutineContext = scope.context() + context

    /** Runs the block with a scope of the caller's context plus the given one. */
    fun withContext(context: CoroutineContext, block: TwoArgFunction, completion: Continuation<*>): Any? {
        val merged = completion.context + context
        // The block gets a scope carrying the merged context, and its value or suspension marker
        // goes straight back to the caller.
        return block.invoke(Scope { merged }, completion)
    }

    fun newDeferred(): Deferred = Deferred()

    /** Starts the block as a child of the scope; nothing waits for its result. */
    fun launch(scope: Scope, block: TwoArgFunction) {
        // The completion is a fresh Deferred and the return value is dropped, so nothing reports
        // the block's outcome.
        block.invoke(scope, Deferred(scope.context()))
    }
}

/** Runs a suspend block with an explicit completion: its value, the suspension marker, or what it throws. */
@Suppress("UNCHECKED_CAST")
internal fun start(completion: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

/**
 * The receiver gets the current continuation, and what it returns, a result or the suspension
 * marker, becomes this call's outcome; collectIn and emitIn below work the same way.
 */
internal suspend fun TwoArgFunction.call(p1: Any?): Any? = suspendCoroutineUninterceptedOrReturn { invoke(p1, it) }

internal suspend fun Flow.collectIn(collector: Collector): Any? =
    suspendCoroutineUninterceptedOrReturn { collect(collector, it) }

internal suspend fun Collector.emitIn(value: Any?): Any? = suspendCoroutineUninterceptedOrReturn { emit(value, it) }
