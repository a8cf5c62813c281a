/*
 * The message argument is built before the check runs, so callers pay for it even when the
 * condition holds.
 */
package util;

public final class Assert {
    /** Throws IllegalStateException with message when condition is false. */
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
