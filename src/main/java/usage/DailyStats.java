/*
 * Works on usage sets through the shared MutablePrefs; trim hands that store to a FunctionMapper
 * built with this object. formatDay renders a time as a four-digit year, two-digit month and
 * two-digit day in the default time zone, with Locale.US keeping the digits ASCII.
 */
package usage;

import app.runtime.FunctionMapper;
import prefs.MutablePrefs;
import prefs.PrefKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Usage stats kept per day: each set preference holds the days it was used on.
 */
public final class DailyStats {
    /** How many sets the last trim kept, as a Long. */
    public static final PrefKey countKey = new PrefKey("daily_stats_count");

    private final MutablePrefs prefs;

    public DailyStats(MutablePrefs prefs) {
        this.prefs = prefs;
    }

    public static String formatDay(long epochMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(epochMillis));
    }

    /** Keeps only today in each set and drops the sets that lack it. */
    public void trim() {
        new FunctionMapper(this).invoke(prefs);
    }
}
