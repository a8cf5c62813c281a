/*
 * Implements Logger over android.util.Log at error level, joining the message with an optional
 * detail.
 */
package logging;

import android.util.Log;
import logapi.Logger;

/** Logs to the Android log under its tag. */
public final class AppLogger implements Logger {
    public final String tag;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void error(String message, String detail, Throwable error) {
        // "save" with detail "disk full" logs "save: disk full"; a null detail logs just "save".
        Log.e(tag, detail == null ? message : message + ": " + detail, error);
    }
}
