/*
 * Wraps a throwable so that a failure can travel as an ordinary untyped value.
 */
package results;

/** A result value that stands for a failure with the stored exception. */
public final class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }
}
