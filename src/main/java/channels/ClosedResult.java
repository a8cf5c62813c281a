/*
 * Extends FailedResult, so a check for FailedResult also covers closure. cause is null for a
 * normal close, as ProducerCoroutine's close(null) gives.
 */
package channels;

/** The result of a send or receive on a closed channel, with the cause it was closed with. */
public final class ClosedResult extends FailedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
