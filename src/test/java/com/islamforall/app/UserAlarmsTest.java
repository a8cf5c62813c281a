/*
 * Tests the alarms channel of MainActivity and the ringing done by AlarmService under Robolectric.
 * Rules are sent as JSON with sync and booked in the shadow AlarmManager. fire finds the booked
 * alarm for a rule by its rule extra, fires it and creates the service from the started intent.
 * Every MediaPlayer created is kept in players, so the newest one shows what is sounding. The
 * MediaPlayer shadows make files last one second, keep the stream from ever finishing preparation
 * and make chosen paths fail, which lets the tests reach fallback, sound rotation and self-stop.
 */
package com.islamforall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class UserAlarmsTest {
    private static final String STREAM = "https://example.org/adhan.mp3";
    /**
     * Three rules: daily on all seven days with the stream as its sound, once at 7:00 with no days
     * and an after value, and nohour with a minute but no hour.
     */
    private static final String RULES = "[{\"id\":\"daily\",\"hour\":6,\"minute\":30,\"days\":[1,2,3,4,5,6,7],"
            + "\"sounds\":[\"" + STREAM + "\"]},{\"id\":\"once\",\"hour\":7,\"minute\":0,\"after\":\"open_quran\"},"
            + "{\"id\":\"nohour\",\"minute\":5,\"days\":[1]}]";

    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Any source without its own info lasts 1000 ms and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // A negative preparation delay keeps the stream preparing, as if it never loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new MediaInfo(1000, -1));
    }

    @Test
    public void syncBooksTheRulesThatFireAndPendingCountsThem() {
        // Only two of the three rules are booked; nohour, which has no hour, is expected to add
        // none.
        assertEquals(2, call("sync", RULES));
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(2, call("pending", null));
        // Syncing an empty list cancels every alarm booked before.
        call("sync", "[]");
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void syncWithANumberIsBadArgs() {
        assertEquals("bad_args", call("sync", 5));
    }

    @Test
    public void ringBooksTheRulesAgainButNotTheFiredOneShotWhichIsTakenOnce() {
        fire(RULES, "once");
        // Passing null reuses the alarms booked after the first ring, without syncing again.
        fire(null, "daily");
        // After once has rung only daily stays booked, giving one alarm and one pending.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(1, call("pending", null));
        // takeFired hands out the fired one-shot ids once and then clears them.
        assertEquals(Collections.singletonList("once"), call("takeFired", null));
        assertEquals(Collections.emptyList(), call("takeFired", null));
    }

    @Test
    public void stopEndsTheRing() {
        ServiceController<AlarmService> ring = fire(RULES, "once");
        MediaPlayer player = lastPlayer();
        // stop reaches the ringing service as a new start intent, delivered below with start id 2;
        // the player is then released and the service stops itself.
        call("stop", null);
        ring.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(shadowOf(ring.get()).isStoppedBySelf());
    }

    @Test
    public void previewOfNoSoundPlaysTheBundledSoundAndStopsByItself() {
        call("preview", "");
        AlarmService service = startNext().get();
        assertBundledPlaying();
        // Six seconds outlast the one-second sound; the preview is expected to stop itself within
        // that time even though its sound loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void streamThatDoesNotStartInTimeFallsBackToTheBundledSound() {
        fire(RULES, "daily");
        MediaPlayer stream = lastPlayer();
        assertEquals(State.PREPARING, shadowOf(stream).getState());
        // The stream has not started within 11 seconds, so it is released and the bundled sound is
        // played instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(State.END, shadowOf(stream).getState());
        assertBundledPlaying();
    }

    @Test
    public void ringNotificationOpensMainActivityWithTheRulesAfter() {
        AlarmService service = fire(RULES, "once").get();
        // The notification's content intent opens MainActivity, and launching a new activity with
        // it makes the after value available.
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // takeAfter gives open_quran once and null afterwards.
        assertEquals("open_quran", call("takeAfter", null));
        assertNull(call("takeAfter", null));
    }

    @Test
    public void fileSoundsPlayInTurnAndAFailingOneFallsBack() {
        // Setting the data source /bad.ogg throws IOException, which the preview below relies on.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/bad.ogg"), new java.io.IOException("bad"));
        fire("[{\"id\":\"f\",\"hour\":6,\"minute\":0,\"sounds\":[\"/a.ogg\",\"/b.ogg\"]}]", "f");
        assertEquals(DataSource.toDataSource("/a.ogg"), shadowOf(lastPlayer()).getDataSource());
        // Each file lasts 1000 ms, so after 1500 ms /b.ogg has taken over, and 1000 ms later the
        // turn wraps back to /a.ogg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(DataSource.toDataSource("/b.ogg"), shadowOf(lastPlayer()).getDataSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(DataSource.toDataSource("/a.ogg"), shadowOf(lastPlayer()).getDataSource());
        call("preview", "/bad.ogg");
        startNext();
        // The failing preview falls back to the bundled sound once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertBundledPlaying();
    }

    private Object call(String method, Object arguments) {
        DartExecutor.Reply reply = activity.getFlutterEngine().getDartExecutor()
                .call(MainActivity.ALARMS_CHANNEL, method, arguments);
        // Returns the error code when there is one, else the value, so a test compares one result
        // for either outcome; sync with 5 gives bad_args.
        return reply.errorCode != null ? reply.errorCode : reply.value;
    }

    /** Syncs the rules (unless null), fires the alarm booked for the rule with that id and rings AlarmService. */
    private ServiceController<AlarmService> fire(String rules, String id) {
        if (rules != null) call("sync", rules);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Matching the quoted id means id f matches only a JSON string "f" and not other text
            // that merely contains the letter f.
            if (shadowOf(alarm.operation).getSavedIntent().getStringExtra("rule").contains("\"" + id + "\"")) {
                alarms().fireAlarm(alarm);
                return startNext();
            }
        }
        // Fails the test when no booked alarm carries that id, as for nohour after sync.
        throw new AssertionError("no alarm for " + id);
    }

    private ServiceController<AlarmService> startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private MediaPlayer lastPlayer() {
        // The create listener adds every new player, so the last one is the most recently created.
        return players.get(players.size() - 1);
    }

    /**
     * Passes only when the newest player holds the bundled alarm_default resource, has started and
     * loops.
     */
    private void assertBundledPlaying() {
        ShadowMediaPlayer player = shadowOf(lastPlayer());
        Uri bundled = Uri.parse("android.resource://com.islamforall.app/" + R.raw.alarm_default);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), bundled), player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertTrue(lastPlayer().isLooping());
    }
}
