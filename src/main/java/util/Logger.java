/*
 * level is one mutable static shared by all callers. At the default 2, log(1, ...) is dropped;
 * setting level to 1 writes debug lines too.
 */
package util;

import android.util.Log;

// Store log: level 1 is debug, 2 is warn; only messages at or above level are written.
public final class Logger {
    public static int level = 2;

    public static boolean isDebugEnabled() {
        return level <= 1;
    }

    public static void log(int level, String tag, String format, Object... args) {
        if (level >= Logger.level) {
            Log.println(level == 1 ? Log.DEBUG : Log.WARN, tag, String.format(format, args));
        }
    }
}
