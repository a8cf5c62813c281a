/*
 * A static helper that writes a throwable and its stack trace as a warning under the tag "app".
 */
package logging;

import android.util.Log;

public final class LOGGER {
    private LOGGER() {}

    /** Logs a failure that the caller has handled; never rethrows. */
    public static void log(Throwable e) {
        Log.w("app", e.toString(), e);
    }
}
