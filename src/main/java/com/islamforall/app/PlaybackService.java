/*
 * Keeps a foreground media notification and a MediaSession in step with the track details that
 * arrive in ACTION_SHOW intents. show sets the session's PlaybackState, rebuilds the notification
 * with one button per allowed command, and promotes the service to the foreground. Each button
 * sends a command intent back to this same service, and onStartCommand routes its suffix to the
 * session callback. The session and the callback live from onCreate to onDestroy.
 */
package com.islamforall.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.IBinder;

import app.bridge.MediaSessionCallback;

import playback.PlaybackCommandHandler;

/**
 * Foreground media notification for what Flutter plays. It plays nothing itself: each notification
 * action enters the session's MediaSessionCallback, where the session's transport controls also
 * land, and that hands the command to commandHandler. The call is made here rather than through
 * session.getController(), whose binder only the system routes back to the callback.
 */
public class PlaybackService extends Service {
    /**
     * Static and public, so it can be assigned without a reference to the service instance that
     * the system creates; nothing in this class reads or assigns it.
     */
    public static PlaybackCommandHandler commandHandler;

    static final String ACTION_SHOW = "com.islamforall.app.SHOW_PLAYBACK";
    /**
     * Command intents carry this prefix plus PLAY, PAUSE, NEXT, PREVIOUS or STOP; action() builds
     * them and onStartCommand strips the prefix again.
     */
    static final String ACTION_PREFIX = "com.islamforall.app.PLAYBACK_";
    static final String CHANNEL_ID = "playback";
    /**
     * Every startForeground call uses this same id, so each show replaces the one notification
     * instead of adding another.
     */
    static final int NOTIFICATION_ID = 3;

    private MediaSession session;
    private MediaSessionCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSession(this, "PlaybackService");
        callback = new MediaSessionCallback(this, 2);
        session.setCallback(callback);
        session.setActive(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, and such a start, like an unknown action, does
        // nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_SHOW.equals(action)) {
            show(intent);
        } else if (action != null && action.startsWith(ACTION_PREFIX)) {
            // Example: PLAYBACK_PAUSE leaves PAUSE after the prefix and calls onPause; an unknown
            // suffix matches no case and is ignored.
            switch (action.substring(ACTION_PREFIX.length())) {
                case "PLAY":
                    callback.onPlay();
                    break;
                case "PAUSE":
                    callback.onPause();
                    break;
                case "NEXT":
                    callback.onSkipToNext();
                    break;
                case "PREVIOUS":
                    callback.onSkipToPrevious();
                    break;
                case "STOP":
                    callback.onStop();
                    break;
            }
        }
        // After the process is killed, the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    private void show(Intent intent) {
        boolean playing = intent.getBooleanExtra("playing", true);
        boolean canSkip = intent.getBooleanExtra("canSkip", false);
        // Only the toggle that fits is advertised: pause while playing, play while paused; stop is
        // always included.
        long actions = PlaybackState.ACTION_STOP | (playing ? PlaybackState.ACTION_PAUSE : PlaybackState.ACTION_PLAY);
        if (canSkip) {
            actions |= PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT;
        }
        // Speed is 1 while playing and 0 while paused, and the position is unknown because the
        // intent carries none.
        session.setPlaybackState(new PlaybackState.Builder()
                .setActions(actions)
                .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                        PlaybackState.PLAYBACK_POSITION_UNKNOWN, playing ? 1f : 0f)
                .build());

        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("subtitle"))
                .setOngoing(playing)
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        if (canSkip) {
            builder.addAction(action(android.R.drawable.ic_media_previous, getString(R.string.playback_previous), "PREVIOUS"));
        }
        // With skipping the buttons are previous, play or pause, next, stop; without it they are
        // play or pause, stop. The compact view indexes below depend on this order.
        builder.addAction(playing
                ? action(android.R.drawable.ic_media_pause, intent.getStringExtra("pauseLabel"), "PAUSE")
                : action(android.R.drawable.ic_media_play, intent.getStringExtra("playLabel"), "PLAY"));
        if (canSkip) {
            builder.addAction(action(android.R.drawable.ic_media_next, getString(R.string.playback_next), "NEXT"));
        }
        builder.addAction(action(android.R.drawable.ic_menu_close_clear_cancel, intent.getStringExtra("stopLabel"), "STOP"));
        builder.setStyle(new Notification.MediaStyle()
                .setMediaSession(session.getSessionToken())
                .setShowActionsInCompactView(canSkip ? new int[] {0, 1, 2} : new int[] {0}));
        startForeground(NOTIFICATION_ID, builder.build());
    }

    private Notification.Action action(int icon, String label, String command) {
        Intent intent = new Intent(this, PlaybackService.class).setAction(ACTION_PREFIX + command);
        // Every button uses request code 0, but each intent has a different action, so the system
        // keeps a separate PendingIntent per button.
        PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Action.Builder(Icon.createWithResource(this, icon), label, pending).build();
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only, never bound.
        return null;
    }
}
