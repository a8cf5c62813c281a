/*
 * Schedules adhan alarms from a JSON array of entries, each holding an "at" time in epoch
 * milliseconds plus sound, title, body and slot strings, and wraps several platform calls behind
 * version checks. scheduleAdhans turns each future entry into a broadcast PendingIntent for
 * AdhanReceiver. It registers that intent as an alarm clock when exact alarms are allowed, and
 * otherwise as an idle-allowed wakeup. rescheduleSavedAlarms and countUpcomingAlarms both read the
 * same "entries" string from the "adhan_schedule" preferences, so they share the stored schedule
 * and the MAX_SCHEDULED cap. The other helpers convert rounded display corners, build location
 * requests and forward location and notification calls.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.RoundedCorner;

import com.islamforall.app.AdhanReceiver;
import com.islamforall.app.MainActivity;

import compat.RoundedCornerInfo;

import location.LocationCallback;

import text.TextFormat;

import errors.ErrorLog;

import concurrent.UpdateExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * جدولة منبّهات الأذان ودوال مساعدة لواجهات النظام.
 */
public abstract class AdhanScheduler {

    private static final String TAG = "AdhanScheduler";
    /**
     * Preferences key under which the schedule is stored as a JSON array string; both readers
     * below use it.
     */
    private static final String KEY_ENTRIES = "entries";
    /**
     * Caps both how many alarms scheduleAdhans registers and what countUpcomingAlarms reports, so
     * the two numbers agree.
     */
    private static final int MAX_SCHEDULED = 40;

    /** يحجز مواعيد الأذان القادمة، بحدّ أقصى {@link #MAX_SCHEDULED} موعداً. */
    public static void scheduleAdhans(Context ctx, JSONArray entries) {
        // If the service is unavailable, nothing is scheduled and nothing is logged.
        AlarmManager am = ctx.getSystemService(AlarmManager.class);
        if (am == null) return;
        long now = System.currentTimeMillis();
        int count = 0;
        // Only successfully registered entries advance count, and entries are taken in array
        // order. Example: 50 future entries schedule the first 40, while past or malformed entries
        // before them use no slot.
        for (int i = 0; i < entries.length() && count < MAX_SCHEDULED; i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry == null) continue;
            // A missing "at" reads as 0, which is never after now, so such entries are skipped
            // like past ones.
            long at = entry.optLong("at");
            if (at <= now) continue;

            Intent fire = new Intent(ctx, AdhanReceiver.class);
            fire.setAction("com.islamforall.app.ADHAN_FIRE");
            // A missing sound falls back to "adhan"; missing title, body and slot become empty
            // strings through optString.
            fire.putExtra("sound", entry.optString("sound", "adhan"));
            fire.putExtra("title", entry.optString("title"));
            fire.putExtra("body", entry.optString("body"));
            fire.putExtra("slot", entry.optString("slot"));

            // Request codes run consecutively from 20000 by scheduled position, so the third
            // scheduled alarm uses 20002. With FLAG_UPDATE_CURRENT, rescheduling reuses the same
            // PendingIntents and replaces their extras.
            int requestCode = 20000 + count;
            PendingIntent pi = PendingIntent.getBroadcast(ctx, requestCode, fire,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                if (canScheduleExactAlarms(am)) {
                    // يُفتح التطبيق عند النقر على معلومات المنبّه
                    PendingIntent show = PendingIntent.getActivity(ctx, requestCode,
                            new Intent(ctx, MainActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The alarm-clock form fires at exactly `at`, even in idle mode, and uses the
                    // same request code for its show intent.
                    am.setAlarmClock(new AlarmManager.AlarmClockInfo(at, show), pi);
                } else {
                    // Without exact-alarm permission this fallback still wakes the device, but the
                    // system may deliver it later than `at`.
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
                }
            } catch (SecurityException e) {
                Log.w(TAG, "تعذّر حجز موعد الأذان: " + e);
                // A refused registration stops the whole loop: later entries are not attempted and
                // the summary log is skipped.
                return;
            }
            count++;
        }
        Log.i(TAG, "حُجز " + count + " موعدَ أذان");
    }

    public static boolean canScheduleExactAlarms(AlarmManager am) {
        // Before Android 12 (S) there is no exact-alarm permission to check, so this is true; from
        // S on, AlarmManager decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms();
    }

    /** يحوّل زاوية الشاشة المستديرة إلى {@link RoundedCornerInfo}، أو null إن لم تتوفّر. */
    public static RoundedCornerInfo roundedCornerInfo(
            Display display, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Null when the display has no corner at this position, which falls through to the
            // null return.
            RoundedCorner corner = display.getRoundedCorner(position);
            if (corner != null) {
                int frameworkPosition = corner.getPosition();
                int mappedPosition;
                // Framework positions are remapped to 0 to 3, clockwise from the top left; for
                // example, bottom right becomes 2.
                switch (frameworkPosition) {
                    case RoundedCorner.POSITION_TOP_LEFT:
                        mappedPosition = 0;
                        break;
                    case RoundedCorner.POSITION_TOP_RIGHT:
                        mappedPosition = 1;
                        break;
                    case RoundedCorner.POSITION_BOTTOM_RIGHT:
                        mappedPosition = 2;
                        break;
                    case RoundedCorner.POSITION_BOTTOM_LEFT:
                        mappedPosition = 3;
                        break;
                    default:
                        // An unrecognised position is reported and yields null instead of a wrong
                        // index.
                        ErrorLog.report(TextFormat.concat(frameworkPosition, "Invalid position: "));
                        return null;
                }
                int radius = corner.getRadius();
                Point center = corner.getCenter();
                return new RoundedCornerInfo(mappedPosition, radius, center);
            }
        }
        return null;
    }

    /** @return عدد المواعيد القادمة المحفوظة، بحدّ أقصى {@link #MAX_SCHEDULED} */
    public static int countUpcomingAlarms(MainActivity activity) {
        // An absent key, or text that does not parse as a JSON array, counts as zero upcoming
        // alarms.
        SharedPreferences prefs = activity.getSharedPreferences("adhan_schedule", Context.MODE_PRIVATE);
        String raw = prefs.getString(KEY_ENTRIES, null);
        if (raw == null) return 0;
        JSONArray entries;
        try {
            entries = new JSONArray(raw);
        } catch (Throwable e) {
            return 0;
        }
        long now = System.currentTimeMillis();
        int count = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // Counts entries strictly after now, skipping non-object elements, with the same test
            // scheduleAdhans uses.
            if (entry != null && entry.optLong("at") > now) count++;
        }
        // Example: 45 future entries report 40, matching how many scheduleAdhans would register.
        return Math.min(count, MAX_SCHEDULED);
    }

    /** يعيد حجز آخر جدولة محفوظة. */
    public static void rescheduleSavedAlarms(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("adhan_schedule", Context.MODE_PRIVATE);
        String raw = prefs.getString(KEY_ENTRIES, null);
        // Nothing is stored, or the stored text cannot be parsed: no alarms are touched.
        if (raw == null) return;
        JSONArray entries;
        try {
            entries = new JSONArray(raw);
        } catch (Throwable ignored) {
            return;
        }
        scheduleAdhans(ctx, entries);
    }

    /**
     * هل الموقع صادر عن مزوّد وهمي؟
     */
    public static boolean isMockLocation(Location location) {
        return location.isMock();
    }

    public static void requestLocationUpdates(LocationManager lm, String provider, LocationRequest request,
            UpdateExecutor executor, LocationCallback callback) {
        lm.requestLocationUpdates(provider, request, executor, callback);
    }

    public static void clearAuthenticationRequired(Notification.Action.Builder builder) {
        // Passing false lets the notification action run without the user first unlocking the
        // device.
        builder.setAuthenticationRequired(false);
    }

    /** يبني طلب الموقع؛ إن لم يُحدَّد أقل فاصل للتحديث (-1) يُستخدم الفاصل الأساسي. */
    public static LocationRequest buildLocationRequest(LocationOptions options) {
        // A minimum interval of -1 means none was given, so it takes intervalMillis;
        // intervalMillis 10000 with -1 gives 10000. The maximum duration and update count stop the
        // request from ending on its own, and a max delay of 0 disables batching.
        return new LocationRequest.Builder(options.intervalMillis)
                .setQuality(options.quality)
                .setMinUpdateIntervalMillis(options.minUpdateIntervalMillis != -1
                        ? options.minUpdateIntervalMillis : options.intervalMillis)
                .setDurationMillis(Long.MAX_VALUE)
                .setMaxUpdates(Integer.MAX_VALUE)
                .setMinUpdateDistanceMeters(options.minUpdateDistanceMeters)
                .setMaxUpdateDelayMillis(0)
                .build();
    }

}
