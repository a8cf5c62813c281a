/*
 * Declares the non-suspending send, suspending receive and close operations that QueueChannel
 * implements and ProducerCoroutine delegates to its channel.
 */
package channels;

import kotlin.coroutines.Continuation;

public interface MessageChannel {
    /** Queues the element without suspending: a ClosedResult when closed, a FailedResult when full. */
    Object trySend(Object element);

    /** The next element, a ClosedResult once closed and drained, or the suspension marker. */
    Object receive(Continuation<?> completion);

    /**
     * Returns whether this call did the closing; QueueChannel returns false on every call after
     * the first.
     */
    boolean close(Throwable cause);

    /** Runs the action when the channel closes; false, without running it, when already closed. */
    boolean invokeOnClose(Runnable action);
}
