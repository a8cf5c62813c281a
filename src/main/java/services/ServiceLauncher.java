/*
 * Each method builds an explicit Intent with an action string and extras and hands it to
 * startForegroundService. The receiving service reads the extras by these exact key names, so keys
 * and actions must match on both sides.
 */
package services;

import android.content.Context;
import android.content.Intent;

import com.islamforall.app.AlarmService;
import com.islamforall.app.PlaybackService;

/** Starts the app's foreground services for the Flutter channels. */
public abstract class ServiceLauncher {

    /** Plays one sound ("" is the bundled one) for a few seconds. */
    public static void startPreview(Context ctx, String sound) {
        ctx.startForegroundService(new Intent(ctx, AlarmService.class)
                .setAction("com.islamforall.app.PREVIEW_ALARM")
                .putExtra("sound", sound));
    }

    /** Starts or updates the playback notification. */
    public static void showPlayback(Context ctx, String title, String subtitle, boolean playing, boolean canSkip,
            String pauseLabel, String playLabel, String stopLabel) {
        // Every call sends the title, state and all three labels again, so one Intent carries the
        // full notification state rather than only what changed.
        ctx.startForegroundService(new Intent(ctx, PlaybackService.class)
                .setAction("com.islamforall.app.SHOW_PLAYBACK")
                .putExtra("title", title)
                .putExtra("subtitle", subtitle)
                .putExtra("playing", playing)
                .putExtra("canSkip", canSkip)
                .putExtra("pauseLabel", pauseLabel)
                .putExtra("playLabel", playLabel)
                .putExtra("stopLabel", stopLabel));
    }
}
