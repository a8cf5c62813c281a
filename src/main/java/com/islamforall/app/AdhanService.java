/*
 * Runs as a started foreground service for adhan playback. Each start posts a notification from
 * the intent's title and body, opens one media session on the first start, releases any current
 * player, and plays the chosen raw sound with alarm usage. Completion and error listeners built
 * with this service are attached to the player, and the session callback receives pause and stop.
 * onDestroy releases both the player and the session. openSession is shared with AlarmService, so
 * both services expose the same pause and stop controls.
 */
package com.islamforall.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import app.bridge.CompletionListener;
import app.bridge.ErrorListener;
import app.bridge.MediaSessionCallback;

import java.io.IOException;

/** Plays one adhan under a foreground notification and ends when it completes, fails, or is paused or stopped. */
public class AdhanService extends Service {
    private static final String CHANNEL_ID = "adhan";
    private MediaPlayer player;
    private MediaSession session;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Creating the channel again on every start is allowed. An existing channel keeps the
        // importance it was first created with.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.adhan_channel),
                NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("body"))
                .build();
        // startForeground comes before any playback work, so the foreground deadline after
        // startForegroundService is met even when the sound fails to load.
        startForeground(1, notification);
        // One session outlives individual adhans, and only onDestroy releases it.
        if (session == null) {
            session = openSession(this, "adhan", new MediaSessionCallback(this, 0));
        }
        // A new adhan replaces the one playing.
        if (player != null) {
            // Releasing frees the old player's native resources before the field is overwritten
            // with a new one.
            player.release();
        }
        String sound = intent.getStringExtra("sound");
        // getIdentifier returns 0 for a name with no raw resource, and a missing sound extra also
        // gives 0. Either case falls back to R.raw.adhan below.
        int resId = sound == null ? 0 : getResources().getIdentifier(sound, "raw", getPackageName());
        if (resId == 0) {
            resId = R.raw.adhan;
        }
        player = new MediaPlayer();
        // USAGE_ALARM makes the adhan play on the alarm volume rather than the media volume.
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
        player.setOnCompletionListener(new CompletionListener(this, 0));
        player.setOnErrorListener(new ErrorListener(this, 2));
        try {
            // The android.resource URI addresses the raw resource by its numeric id within this
            // package.
            player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + resId));
            // prepare is synchronous, so an unreadable resource surfaces here as an IOException
            // before start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.w("AdhanService", "تعذّر تشغيل الأذان: " + e);
            // On failure the service stops itself, and onDestroy then releases the player and the
            // session.
            stopSelf();
        }
        // The system does not recreate the service after its process is killed, so an interrupted
        // adhan is not replayed.
        return START_NOT_STICKY;
    }

    /** An active media session, playing, whose pause and stop reach callback. */
    static MediaSession openSession(Service service, String tag, MediaSession.Callback callback) {
        MediaSession session = new MediaSession(service, tag);
        session.setCallback(callback);
        // Only PAUSE and STOP are advertised, so media buttons offer just those two actions, and
        // both reach the callback.
        session.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_STOP)
                .setState(PlaybackState.STATE_PLAYING, 0, 1f)
                .build());
        // The session must be active to receive media button events.
        session.setActive(true);
        return session;
    }

    @Override
    public void onDestroy() {
        // Both fields are nulled after release, so a repeated cleanup does nothing.
        if (player != null) {
            player.release();
            player = null;
        }
        if (session != null) {
            session.release();
            session = null;
        }
        super.onDestroy();
    }
}
