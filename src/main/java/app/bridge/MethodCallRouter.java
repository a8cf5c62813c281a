/*
 * Handles Flutter method-channel calls with one of four behaviours, picked by an integer kind.
 * Kind 0 saves a widget payload and refreshes the prayer widget. Kind 1 hands every call to
 * MainActivity.handleMethodCall. Kind 2 manages user alarms, stored as a JSON rules string in the
 * user_alarms preferences. Any other kind shows or dismisses the playback notification service.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

import alarms.AlarmScheduler;

import com.islamforall.app.AlarmService;
import com.islamforall.app.MainActivity;
import com.islamforall.app.PlaybackService;
import com.islamforall.app.PrayerWidgetProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import services.ServiceLauncher;

public final class MethodCallRouter implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final MainActivity activity;

    public MethodCallRouter(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0: {
                Context context = mainActivity;
                if (call.method.equals("update")) {
                    Object arguments = call.arguments;
                    // Non-string arguments, including null, are rejected with bad_args before
                    // anything is written.
                    String payload = arguments instanceof String ? (String) arguments : null;
                    if (payload == null) {
                        result.error("bad_args", "الحمولة ليست نصًّا", null);
                    } else {
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so a read of these preferences during the widget update that
                        // follows sees the new payload.
                        context.getSharedPreferences("islam_widget", Context.MODE_PRIVATE).edit().putString("payload", payload).apply();
                        PrayerWidgetProvider.update(context);
                        result.success(null);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 1:
                // All calls on this channel, including unknown methods, are answered by
                // MainActivity.handleMethodCall.
                MainActivity.handleMethodCall(mainActivity, call, result);
                return;
            case 2: {
                Context context = mainActivity;
                // Shared empty default for the fired_once set when that key is missing.
                Set<String> noneFired = Collections.emptySet();
                String method = call.method;
                if (method.equals("sync")) {
                    Object arguments = call.arguments;
                    String rules = arguments instanceof String ? (String) arguments : null;
                    if (rules == null) {
                        result.error("bad_args", "القواعد ليست نصًّا", null);
                        return;
                    }
                    // Existing alarms are cancelled before parsing, so even an invalid rules
                    // string clears them.
                    AlarmScheduler.cancelAll(context);
                    JSONArray rulesArray;
                    try {
                        rulesArray = new JSONArray(rules);
                    } catch (Throwable e) {
                        rulesArray = null;
                    }
                    // Unparseable JSON is stored and scheduled as an empty array, which leaves no
                    // alarms set.
                    if (rulesArray == null) {
                        rulesArray = new JSONArray();
                    }
                    context.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).edit().putString("rules", rulesArray.toString()).apply();
                    // The value returned by scheduleAll goes back to Flutter as the call's result.
                    result.success(AlarmScheduler.scheduleAll(context, rulesArray));
                    return;
                }
                if (method.equals("pending")) {
                    int count = 0;
                    // No stored rules, or rules that fail to parse, give a count of 0.
                    String stored = context.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).getString("rules", null);
                    if (stored != null) {
                        JSONArray rulesArray;
                        try {
                            rulesArray = new JSONArray(stored);
                        } catch (Throwable e) {
                            rulesArray = null;
                        }
                        if (rulesArray != null) {
                            // The current time is read once, so every rule is checked against the
                            // same instant.
                            long currentTimeMillis = System.currentTimeMillis();
                            Set<String> fired = context.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).getStringSet("fired_once", noneFired);
                            if (fired == null) {
                                fired = noneFired;
                            }
                            // Only the first 20 rules are counted; with 25 stored rules, indexes
                            // 20 to 24 are skipped.
                            int min = Math.min(rulesArray.length(), 20);
                            for (int index = 0; index < min; index++) {
                                JSONObject rule = rulesArray.optJSONObject(index);
                                if (rule != null) {
                                    JSONArray days = rule.optJSONArray("days");
                                    // A rule with no days array, or an empty one, is treated as
                                    // one-shot.
                                    boolean oneShot = (days != null ? days.length() : 0) == 0;
                                    // One-shot alarms that already fired are no longer pending.
                                    if ((!oneShot || !fired.contains(rule.optString("id")))
                                            && AlarmScheduler.nextTriggerAt(rule, currentTimeMillis) > 0L) {
                                        // A repeating rule with a future trigger counts even if
                                        // its id is in fired_once; a one-shot rule counts only if
                                        // its id is absent and nextTriggerAt returns a positive
                                        // time.
                                        count++;
                                    }
                                }
                            }
                        }
                    }
                    result.success(count);
                    return;
                } else if (method.equals("stop")) {
                    // Stop is delivered through startService with the STOP_ALARM action, so
                    // AlarmService receives it as a command rather than being stopped from
                    // outside.
                    context.startService(new Intent(context, AlarmService.class).setAction("com.islamforall.app.STOP_ALARM"));
                    result.success(null);
                    return;
                } else if (method.equals("preview")) {
                    Object arguments = call.arguments;
                    String sound = arguments instanceof String ? (String) arguments : null;
                    // A null or non-string argument becomes an empty sound name.
                    ServiceLauncher.startPreview(context, sound != null ? sound : "");
                    result.success(null);
                    return;
                } else if (method.equals("takeAfter")) {
                    // Reads and clears the static field in one step, so a second takeAfter call
                    // returns null until the field is set again.
                    String afterAction = MainActivity.afterAction;
                    MainActivity.afterAction = null;
                    result.success(afterAction);
                    return;
                } else if (method.equals("takeFired")) {
                    Set<String> fired = context.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).getStringSet("fired_once", noneFired);
                    // The set is copied into a list before the key is removed, so the fired ids
                    // are returned once and then cleared.
                    List<String> firedList = new ArrayList<>(fired != null ? fired : noneFired);
                    context.getSharedPreferences("user_alarms", Context.MODE_PRIVATE).edit().remove("fired_once").apply();
                    result.success(firedList);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            }
            default: {
                Context context = mainActivity;
                String method = call.method;
                if (method.equals("show")) {
                    // Each argument is read by key and cast to its expected type.
                    String title = (String) call.argument("title");
                    if (title == null) {
                        title = "";
                    }
                    String subtitle = (String) call.argument("subtitle");
                    if (subtitle == null) {
                        subtitle = "";
                    }
                    Boolean playing = (Boolean) call.argument("playing");
                    // Missing flags default to playing true and canSkip false; missing strings
                    // become empty.
                    boolean isPlaying = playing != null ? playing.booleanValue() : true;
                    Boolean canSkip = (Boolean) call.argument("canSkip");
                    boolean isSkippable = canSkip != null ? canSkip.booleanValue() : false;
                    String pauseLabel = (String) call.argument("pauseLabel");
                    if (pauseLabel == null) {
                        pauseLabel = "";
                    }
                    String playLabel = (String) call.argument("playLabel");
                    if (playLabel == null) {
                        playLabel = "";
                    }
                    String stopLabel = (String) call.argument("stopLabel");
                    if (stopLabel == null) {
                        stopLabel = "";
                    }
                    ServiceLauncher.showPlayback(context, title, subtitle, isPlaying, isSkippable, pauseLabel, playLabel, stopLabel);
                    result.success(null);
                    return;
                } else if (method.equals("dismiss")) {
                    // Dismiss stops PlaybackService directly, without sending a stop command to
                    // its commandHandler.
                    context.stopService(new Intent(context, PlaybackService.class));
                    result.success(null);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            }
        }
    }
}
