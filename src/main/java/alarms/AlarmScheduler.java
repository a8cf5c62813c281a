/*
 * Books, rebooks and cancels the user's alarm rules with AlarmManager, using one PendingIntent per
 * rule index. Each PendingIntent starts AlarmService with the ring action and the rule's JSON.
 * scheduleAll reads the fired_once set and asks nextTriggerAt for each rule's time.
 * rescheduleSavedRules feeds scheduleAll the stored rules, and cancelAll finds the same
 * PendingIntents by request code. Because a rule's code follows its position, rebooking a list
 * replaces the earlier booking at each index.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.core.AdhanScheduler;

import com.islamforall.app.AlarmService;
import com.islamforall.app.MainActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books the user's alarm rules with AlarmManager. Each of the first 20 rules has its own request
 * code from 30000, clear of the adhan codes 20000 to 20039.
 */
public abstract class AlarmScheduler {

    private static final String ACTION_RING = "com.islamforall.app.RING_ALARM";
    private static final int MAX_RULES = 20;
    private static final int FIRST_CODE = 30000;

    /** Cancels every ring that scheduleAll booked. */
    public static void cancelAll(Context ctx) {
        AlarmManager am = ctx.getSystemService(AlarmManager.class);
        if (am == null) return;
        for (int i = 0; i < MAX_RULES; i++) {
            // FLAG_NO_CREATE returns only a PendingIntent that already exists. Intents are matched
            // without their extras, so the bare ringIntent finds one booked with a rule extra.
            PendingIntent pi = PendingIntent.getForegroundService(ctx, FIRST_CODE + i, ringIntent(ctx),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pi != null) {
                am.cancel(pi);
                // The PendingIntent is cancelled as well, so FLAG_NO_CREATE will not find it
                // again.
                pi.cancel();
            }
        }
    }

    /**
     * Books each of the first 20 rules that "pending" counts at its next trigger.
     *
     * @return how many were booked
     */
    public static int scheduleAll(Context ctx, JSONArray rules) {
        AlarmManager am = ctx.getSystemService(AlarmManager.class);
        if (am == null) return 0;
        Set<String> fired = ctx.getSharedPreferences("user_alarms", Context.MODE_PRIVATE)
                .getStringSet("fired_once", Collections.<String>emptySet());
        long now = System.currentTimeMillis();
        int count = 0;
        // Rules past the 20th are ignored. A null entry still uses up the code of its index.
        for (int i = 0; i < Math.min(rules.length(), MAX_RULES); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule == null) continue;
            JSONArray days = rule.optJSONArray("days");
            // A rule with no days rings only once, so a rule whose id is in fired_once is not
            // booked again.
            if ((days == null || days.length() == 0) && fired.contains(rule.optString("id"))) continue;
            long at = nextTriggerAt(rule, now);
            // 0 means the hour or minute is missing, or no matching day falls within a week.
            if (at <= 0) continue;
            PendingIntent pi = PendingIntent.getForegroundService(ctx, FIRST_CODE + i,
                    ringIntent(ctx).putExtra("rule", rule.toString()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (AdhanScheduler.canScheduleExactAlarms(am)) {
                // When exact alarms are allowed, an alarm clock is set, and its show intent opens
                // MainActivity. Otherwise the inexact setAndAllowWhileIdle is used.
                PendingIntent show = PendingIntent.getActivity(ctx, FIRST_CODE + i,
                        new Intent(ctx, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(at, show), pi);
            } else {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
            }
            count++;
        }
        return count;
    }

    /** Books the rules that "sync" stored again, as scheduleAll does. */
    public static void rescheduleSavedRules(Context ctx) {
        // The stored rules are a JSON array string; missing or unparsable text books nothing.
        String stored = ctx.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).getString("rules", null);
        if (stored == null) return;
        JSONArray rules;
        try {
            rules = new JSONArray(stored);
        } catch (JSONException e) {
            return;
        }
        // The count of booked rules is discarded here.
        scheduleAll(ctx, rules);
    }

    /**
     * The first time after now at the rule's hour:minute on one of its days (1 = Monday .. 7 =
     * Sunday); without days, the next hour:minute. 0 when hour or minute is missing.
     */
    public static long nextTriggerAt(JSONObject rule, long now) {
        if (rule.isNull("hour") || rule.isNull("minute")) return 0;
        JSONArray days = rule.optJSONArray("days");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(now);
        // Eight tries cover today and the same weekday a week later, which is needed when today's
        // time has passed. For example, at Monday 10:00 a rule for 09:00 on day 1 misses today, so
        // the seventh day added, next Monday 09:00, is returned.
        for (int i = 0; i < 8; i++) {
            // Hour and minute are set again on each day reached; the calendar uses the default
            // time zone.
            at.set(Calendar.HOUR_OF_DAY, rule.optInt("hour"));
            at.set(Calendar.MINUTE, rule.optInt("minute"));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (at.getTimeInMillis() > now && (days == null || days.length() == 0
                    || hasDay(days, (at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1))) {
                return at.getTimeInMillis();
            }
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0;
    }

    /**
     * A linear search. A non-number entry reads as 0 and never matches a day.
     */
    private static boolean hasDay(JSONArray days, int day) {
        for (int i = 0; i < days.length(); i++) {
            if (days.optInt(i) == day) return true;
        }
        return false;
    }

    private static Intent ringIntent(Context ctx) {
        // The action is part of the intent's identity, so it must stay the same for cancelAll to
        // find the bookings.
        return new Intent(ctx, AlarmService.class).setAction(ACTION_RING);
    }
}
