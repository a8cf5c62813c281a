/*
 * Configuring the engine registers five Flutter channels. The widget, main, alarms and playback
 * method channels each get a MethodCallRouter with its own kind, and the compass event channel
 * gets a CompassStreamHandler. The playback channel is also wrapped in a ChannelClient, so
 * PlaybackService commands are posted to the main looper and sent back to Dart. The after extra
 * from an alarm notification is saved in a static field both on create and on each new intent.
 * handleMethodCall stores a schedule and asks AdhanScheduler to book and count the alarms.
 */
package com.islamforall.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.bridge.CompassStreamHandler;
import app.bridge.MethodCallRouter;
import app.core.AdhanScheduler;
import app.store.DispatchTask;

import channel.ChannelClient;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;

/**
 * The app's start: registers the Flutter channels and answers the main channel's adhan calls.
 */
public class MainActivity extends FlutterActivity {
    /**
     * Each name must match exactly the string the Dart side opens its channel with.
     */
    public static final String WIDGET_CHANNEL = "com.islamforall.app/widget";
    public static final String MAIN_CHANNEL = "com.islamforall.app/main";
    public static final String ALARMS_CHANNEL = "com.islamforall.app/alarms";
    public static final String PLAYBACK_CHANNEL = "com.islamforall.app/playback";
    public static final String COMPASS_CHANNEL = "com.islamforall.app/compass";
    /** The channel that playback commands go back to Dart on. */
    public static String channelName = PLAYBACK_CHANNEL;
    /** What Dart does after an alarm notification opened the app; handed out once by "takeAfter". */
    public static String afterAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeAfterAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent, so later reads see this one rather than the
        // launch intent.
        setIntent(intent);
        takeAfterAction(intent);
    }

    private static void takeAfterAction(Intent intent) {
        String after = intent != null ? intent.getStringExtra("after") : null;
        // A missing extra keeps the earlier value, so an intent without after does not clear an
        // action that has not been taken yet.
        if (after != null) {
            afterAction = after;
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, WIDGET_CHANNEL).setMethodCallHandler(new MethodCallRouter(this, 0));
        new MethodChannel(messenger, MAIN_CHANNEL).setMethodCallHandler(new MethodCallRouter(this, 1));
        new MethodChannel(messenger, ALARMS_CHANNEL).setMethodCallHandler(new MethodCallRouter(this, 2));
        MethodChannel playback = new MethodChannel(messenger, PLAYBACK_CHANNEL);
        playback.setMethodCallHandler(new MethodCallRouter(this, 3));
        new EventChannel(messenger, COMPASS_CHANNEL).setStreamHandler(new CompassStreamHandler(this));
        ChannelClient client = new ChannelClient(playback);
        Handler main = new Handler(Looper.getMainLooper());
        // Commands are posted to the main looper because Flutter channel sends must happen there.
        // A later engine configuration replaces this static handler, so commands go to the newest
        // engine's playback channel.
        PlaybackService.commandHandler = command -> main.post(new DispatchTask(4, client, command));
    }

    /** Serves the main channel: "schedule" books the adhan entries, "upcoming" counts them. */
    public static void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("schedule")) {
            Object arguments = call.arguments;
            // A non-string argument, including null, is rejected with bad_args before anything is
            // stored.
            String entries = arguments instanceof String ? (String) arguments : null;
            if (entries == null) {
                result.error("bad_args", "الجدول ليس نصًّا", null);
                return;
            }
            // An unparseable schedule is stored and booked as an empty one, as "sync" does.
            JSONArray array;
            try {
                array = new JSONArray(entries);
            } catch (Throwable e) {
                array = new JSONArray();
            }
            // The re-serialized array is saved, not the raw argument, so the stored text always
            // parses. For example, "[1," fails to parse and is saved as "[]".
            activity.getSharedPreferences("adhan_schedule", Context.MODE_PRIVATE).edit().putString("entries", array.toString()).apply();
            // Booking happens before counting, so the reply reflects this schedule.
            AdhanScheduler.scheduleAdhans(activity, array);
            result.success(AdhanScheduler.countUpcomingAlarms(activity));
        } else if (call.method.equals("upcoming")) {
            result.success(AdhanScheduler.countUpcomingAlarms(activity));
        } else {
            // Any other method name answers notImplemented, which Dart receives as a
            // MissingPluginException.
            result.notImplemented();
        }
    }
}
