/*
 * Logs handled exceptions at warning level, with their stack trace.
 */
package errors;

import android.util.Log;

public final class ErrorReporter {
    /** Logs a failure that was handled. */
    public static void report(Exception e) {
        Log.w("ErrorReporter", "Non-fatal failure", e);
    }
}
