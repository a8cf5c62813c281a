/*
 * Drives the media notification of PlaybackService from the Flutter playback channel under
 * Robolectric. show sends the track state from Dart, creates the service from the intent the
 * activity started and returns the notification's action titles in order. press fires one of those
 * actions back into the same service. Each action the service receives is expected to be forwarded
 * to Dart, and both dismiss and the Stop action must end the service.
 */
package com.islamforall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    /**
     * Prefix of each forwarded action as recorded in dart.sent, followed by the action name.
     */
    private static final String ACTION = MainActivity.PLAYBACK_CHANNEL + " action ";
    private final Application app = RuntimeEnvironment.getApplication();
    private DartExecutor dart;
    /**
     * Set by show; notification and press use it, so show must run first.
     */
    private ServiceController<PlaybackService> service;

    @Before
    public void setUp() {
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    /** Sends "show" from Dart, starts the service as asked and gives its notification's action titles. */
    private List<String> show(boolean playing, boolean canSkip) {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Al-Fatiha");
        args.put("subtitle", "Reciter");
        args.put("playing", playing);
        args.put("canSkip", canSkip);
        args.put("pauseLabel", "Pause");
        args.put("playLabel", "Play");
        args.put("stopLabel", "Stop");
        // A plain success reply with no value prints as "success null".
        assertEquals("success null", dart.call(MainActivity.PLAYBACK_CHANNEL, "show", args).toString());
        service = Robolectric.buildService(PlaybackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification().actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    private Notification notification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    /** Presses a notification action: its PendingIntent starts the service, which runs it. */
    private void press(int action) throws Exception {
        // Sending the PendingIntent only records a service start, and startCommand with start id 2
        // delivers it to the running service. Idling the main looper then runs any work it posted
        // before dart.sent is read.
        notification().actions[action].actionIntent.send();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showWhilePlayingOffersPauseStopSkipAndActionsReachDart() throws Exception {
        // With playing and canSkip the order is previous, Pause, next, Stop, so press(1), press(2)
        // and press(0) below send pause, next and previous.
        assertEquals(List.of(app.getString(R.string.playback_previous), "Pause", app.getString(R.string.playback_next), "Stop"),
                show(true, true));
        assertEquals("Al-Fatiha", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Reciter", notification().extras.getString(Notification.EXTRA_TEXT));
        press(1);
        press(2);
        press(0);
        assertEquals(List.of(ACTION + "pause", ACTION + "next", ACTION + "previous"), dart.sent);
    }

    @Test
    public void showWhilePausedOffersPlayAndStopOnly() throws Exception {
        // Paused without skipping leaves Play at index 0 and Stop at index 1.
        assertEquals(List.of("Play", "Stop"), show(false, false));
        press(0);
        assertEquals(List.of(ACTION + "play"), dart.sent);
    }

    @Test
    public void dismissAndTheStopActionEndTheService() throws Exception {
        show(true, false);
        assertEquals("success null", dart.call(MainActivity.PLAYBACK_CHANNEL, "dismiss", null).toString());
        // dismiss stops the service from outside, which Robolectric records as a stopped service.
        assertEquals(PlaybackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Playing without skip gives Pause and Stop, so index 1 is Stop; it still reaches the
        // created service instance.
        press(1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(List.of(ACTION + "stop"), dart.sent);
    }
}
