/*
 * Lets code here name Kotlin's Continuation type through the continuations package.
 */
package continuations

typealias Continuation<T> = kotlin.coroutines.Continuation<T>
