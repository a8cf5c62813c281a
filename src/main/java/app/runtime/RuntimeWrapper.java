/*
 * An unchecked exception that wraps any Throwable as its cause.
 */
package app.runtime;

public class RuntimeWrapper extends RuntimeException {
    public RuntimeWrapper(Throwable cause) {
        super(cause);
    }
}
