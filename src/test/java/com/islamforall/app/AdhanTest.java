/*
 * Exercises adhan scheduling through the Flutter main channel of a real MainActivity under
 * Robolectric. Tests call schedule and upcoming through the engine's DartExecutor and read booked
 * alarms from the shadow AlarmManager. Firing an alarm should start AdhanService, which the test
 * then creates by hand from the started intent to check its notification, playback and self-stop.
 * The boot test saves preferences before sending the boot broadcast, so rebooking must read from
 * those stores.
 */
package com.islamforall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdhanTest {
    private Application app;
    private DartExecutor dart;
    private ShadowAlarmManager alarms;

    @Before
    public void launch() {
        // setup runs the activity to resumed, so the Flutter engine and its channels exist before
        // any call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        dart = activity.getFlutterEngine().getDartExecutor();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Builds a JSON array of Fajr entries, one per time, with a comma before every entry but the
     * first; entries(5, 6) gives two objects with at 5 and at 6.
     */
    private static String entries(long... times) {
        StringBuilder json = new StringBuilder("[");
        for (long at : times) {
            json.append(json.length() > 1 ? "," : "").append("{\"at\":").append(at)
                    .append(",\"title\":\"Fajr\",\"body\":\"Time for Fajr\",\"slot\":\"fajr\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void scheduleBooksFutureEntriesAndUpcomingCountsThem() {
        long now = System.currentTimeMillis();
        // Times are in milliseconds: one hour ahead, one hour past and two hours ahead, so only
        // the two future entries are booked and counted.
        DartExecutor.Reply reply = dart.call(MainActivity.MAIN_CHANNEL, "schedule", entries(now + 3600_000, now - 3600_000, now + 7200_000));
        assertEquals(2, reply.value);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(2, dart.call(MainActivity.MAIN_CHANNEL, "upcoming", null).value);
    }

    @Test
    public void mainChannelRejectsBadArgumentsAndUnknownMethods() {
        assertEquals("bad_args", dart.call(MainActivity.MAIN_CHANNEL, "schedule", 5).errorCode);
        assertTrue(dart.call(MainActivity.MAIN_CHANNEL, "qibla", null).notImplemented);
    }

    @Test
    public void firedAlarmPlaysAdhanOnceThenStops() {
        dart.call(MainActivity.MAIN_CHANNEL, "schedule", entries(System.currentTimeMillis() + 60_000));
        // Registers the bundled adhan resource with a 2000 ms duration and no preparation delay,
        // so playback starts at once and completes after two seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.adhan)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the receiver work posted to the main looper, so the service start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AdhanService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        ServiceController<AdhanService> service = Robolectric.buildService(AdhanService.class, start).create().startCommand(0, 1);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Fajr", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // 2100 ms passes the 2000 ms duration, so completion fires and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void bootBooksTheSavedScheduleAndAlarmRulesAgain() {
        // commit writes synchronously, so both stores are saved before the boot broadcast is
        // handled.
        app.getSharedPreferences("adhan_schedule", 0).edit()
                .putString("entries", entries(System.currentTimeMillis() + 60_000)).commit();
        app.getSharedPreferences("user_alarms", 0).edit()
                .putString("rules", "[{\"id\":\"d\",\"hour\":6,\"minute\":30,\"days\":[1]}]").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // One saved prayer entry plus one alarm rule give the two expected alarms.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }
}
