/*
 * Runs a chain of suspend lambdas without recursion. resumeWith feeds a value into this lambda,
 * and each finished body's result becomes the input of its completion, climbing the chain in a
 * loop so long chains do not deepen the stack. The climb stops at the first completion that is not
 * a BaseSuspendLambda, which receives a Result. Without a completion the context falls back to
 * EmptyCoroutineContext.
 */
package lambdas

import continuations.Continuation
import results.ErrorResult
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** A suspend lambda: a resume runs invokeSuspend and hands its value, or an ErrorResult, up the completions. */
abstract class BaseSuspendLambda(arity: Int, completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    open fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        var current = this
        // A failed Result enters the loop as an ErrorResult, the same form a body sees when a
        // lambda lower in the chain threw.
        var value: Any? = result.getOrElse { ErrorResult(it) }
        while (true) {
            value = try {
                current.invokeSuspend(value).also { if (it === COROUTINE_SUSPENDED) return }
            } catch (e: Throwable) {
                ErrorResult(e)
            }
            val next = current.completion
            if (next !is BaseSuspendLambda) {
                // Only here does an ErrorResult become Result.failure again; a null completion
                // drops the final value.
                next?.resumeWith(if (value is ErrorResult) Result.failure(value.exception) else Result.success(value))
                return
            }
            current = next
        }
    }
}
