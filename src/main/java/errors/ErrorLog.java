/*
 * Static helpers: report logs at error level under the ErrorLog tag, and throwIllegalState always
 * throws.
 */
package errors;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {}

    /** Logs an error that the caller handles itself. */
    public static void report(String message) {
        Log.e("ErrorLog", message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
