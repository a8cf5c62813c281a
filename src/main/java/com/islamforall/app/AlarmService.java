/*
 * Each start command first cancels pending handler work and the current player. It then stops, on
 * a STOP_ALARM action or a null intent, or loads the sound list from the rule JSON or the preview
 * extra. It posts a foreground alarm notification whose tap opens MainActivity with the rule's
 * after value. It also marks a one-shot rule as fired and either schedules the preview end or
 * rebooks all rules through AlarmScheduler. The sound list, rotating index, player and session
 * live on this service. Runnables and listeners from app.bridge are built with it and posted to
 * handler or attached to the player.
 */
package com.islamforall.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import alarms.AlarmScheduler;

import app.bridge.AlarmPreparedListener;
import app.bridge.AlarmRunnable;
import app.bridge.CompletionListener;
import app.bridge.ErrorListener;
import app.bridge.MediaSessionCallback;
import app.bridge.PlayerSetup;
import app.bridge.ResourcePlayerInit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rings a user alarm rule, or previews one sound for a few seconds, in the foreground. The sounds
 * play in turn: a stream falls back to the bundled sound when it fails, ends or does not start in
 * time; a file plays once and moves on to the next sound. No sounds plays the bundled one.
 */
public class AlarmService extends Service {

    private static final String TAG = "AlarmService";
    private static final String CHANNEL = "user_alarms";
    private static final int NOTIFICATION_ID = 30000;
    /**
     * Delay after prepareAsync before startTimeout runs, unless releasePlayer removes it first.
     */
    private static final long START_TIMEOUT_MILLIS = 10000;
    /**
     * A preview rings for this long before the posted AlarmRunnable runs.
     */
    private static final long PREVIEW_MILLIS = 5000;

    /**
     * Tied to the main looper, so every delayed step runs on the main thread. The stream timeout,
     * preview end and next-sound steps are all cancelled together by
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so releasePlayer can remove exactly this pending timeout with
     * removeCallbacks.
     */
    public final Runnable startTimeout = new AlarmRunnable(this, 3);
    /**
     * Played by playNextSound when the list is empty. The field is public and mutable, so an
     * assignment changes which raw resource the next fallback uses.
     */
    public int fallbackSound = R.raw.alarm_default;

    private final List<String> sounds = new ArrayList<>();
    /**
     * Only ever grows. The index actually used is nextSound modulo the list size, so with three
     * sounds successive calls play indices 0, 1, 2, 0 and so on.
     */
    private int nextSound;
    private MediaPlayer player;
    private MediaSession session;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing all posted work first keeps an old preview end or stream timeout from acting on
        // the new command.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        // The player was already released above, so stopping here leaves nothing playing.
        if (intent == null || "com.islamforall.app.STOP_ALARM".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        boolean preview = "com.islamforall.app.PREVIEW_ALARM".equals(intent.getAction());
        JSONObject rule;
        try {
            // A preview ignores any rule and parses an empty object. Any exception while parsing,
            // including one from a missing extra, also becomes an empty rule, so days, sounds, id
            // and after all read as absent.
            rule = new JSONObject(preview ? "{}" : intent.getStringExtra("rule"));
        } catch (Exception e) {
            rule = new JSONObject();
        }
        // A preview plays just its one sound extra. A rule without a sounds array gives null,
        // which the loop treats as empty.
        JSONArray list = preview ? new JSONArray().put(intent.getStringExtra("sound")) : rule.optJSONArray("sounds");
        sounds.clear();
        nextSound = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            // Entries that read as empty strings are dropped. A preview with no sound extra puts
            // null, which optString reads as empty, so the list ends up empty and the fallback
            // sound plays.
            if (!list.optString(i).isEmpty()) sounds.add(list.optString(i));
        }

        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL,
                getString(R.string.alarm_channel), NotificationManager.IMPORTANCE_HIGH));
        // optString with a null fallback leaves the extra null when the rule has no after, and
        // MainActivity.takeAfterAction ignores a null extra.
        Intent open = new Intent(this, MainActivity.class).putExtra("after", rule.optString("after", null));
        // With request code 0, FLAG_UPDATE_CURRENT replaces the extras of an earlier matching
        // pending intent, so a tap carries this rule's after value.
        startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(getString(preview ? R.string.alarm_preview : R.string.alarm_ringing))
                .setCategory(Notification.CATEGORY_ALARM)
                .setContentIntent(PendingIntent.getActivity(this, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        // Created once and kept across commands until onDestroy.
        if (session == null) {
            session = AdhanService.openSession(this, TAG, new MediaSessionCallback(this, 1));
        }

        JSONArray days = rule.optJSONArray("days");
        // A rule with no days array, or an empty one, is a one-shot. Previews never mark anything.
        if (!preview && (days == null || days.length() == 0)) {
            // A one-shot rule is done once it rang; "pending" and "takeFired" read this set.
            SharedPreferences prefs = getSharedPreferences("user_alarms", MODE_PRIVATE);
            // A copy is made because the set returned by getStringSet must not be modified in
            // place.
            Set<String> fired = new HashSet<>(prefs.getStringSet("fired_once", Collections.<String>emptySet()));
            fired.add(rule.optString("id"));
            prefs.edit().putStringSet("fired_once", fired).apply();
        }
        if (preview) {
            // This delayed step survives until a new command, releasePlayer never touches it, and
            // only onDestroy cancels it otherwise.
            handler.postDelayed(new AlarmRunnable(this, 2), PREVIEW_MILLIS);
        } else {
            // Books each rule's next time; a one-shot that rang is now left out.
            AlarmScheduler.rescheduleSavedRules(this);
        }
        // Playback starts last, after the notification is up and scheduling is done.
        playNextSound();
        return START_NOT_STICKY;
    }

    /** Plays the next of the sounds, going round; the bundled sound when there are none. */
    public void playNextSound() {
        // Releasing also cancels a pending stream timeout, so a timeout left from the previous
        // sound cannot cut this one short.
        releasePlayer();
        if (sounds.isEmpty()) {
            playRawSound(fallbackSound);
            return;
        }
        // Post-increment picks the current index and then advances. With sounds [a, b] and
        // nextSound 3, 3 % 2 = 1 plays b, and nextSound becomes 4.
        String sound = sounds.get(nextSound++ % sounds.size());
        player = newPlayer();
        try {
            new PlayerSetup(sound).invoke(player);
            if (sound.startsWith("http://") || sound.startsWith("https://")) {
                player.setOnPreparedListener(new AlarmPreparedListener(this));
                player.setOnErrorListener(new ErrorListener(this, 0));
                player.setOnCompletionListener(new CompletionListener(this, 2));
                // prepareAsync returns at once and the prepared listener hears when the stream is
                // ready. The timeout posted next covers a stream that never gets there.
                player.prepareAsync();
                handler.postDelayed(startTimeout, START_TIMEOUT_MILLIS);
            } else {
                // The next step is posted to the handler instead of running inside the completion
                // callback, so it happens only after that callback has returned.
                Function0<Unit> next = () -> {
                    handler.post(new AlarmRunnable(this, 1));
                    return Unit.INSTANCE;
                };
                player.setOnErrorListener(new ErrorListener(this, 1));
                player.setOnCompletionListener(new CompletionListener(next, 1));
                // Synchronous prepare throws for an unreadable source, which lands in the catch
                // below.
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            // Any setup failure, for either kind of source, releases the player and posts the
            // fallback.
            Log.w(TAG, "تعذّر تشغيل " + sound, e);
            fallBackToBundledSound();
        }
    }

    /** Loops a raw resource. It has no error or completion listener, so a failure cannot come back here. */
    public void playRawSound(int resId) {
        releasePlayer();
        player = newPlayer();
        try {
            // Looping is left to ResourcePlayerInit, since this method only prepares and starts.
            new ResourcePlayerInit(this, resId).invoke(player);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // The failure is only logged and nothing else is tried, so fallbacks cannot chain into
            // a loop.
            Log.w(TAG, "تعذّر تشغيل الصوت المحزوم", e);
        }
    }

    public void fallBackToBundledSound() {
        releasePlayer();
        // Posting defers the fallback until the current callback or catch block has returned.
        handler.post(new AlarmRunnable(this, 0));
    }

    @Override
    public void onDestroy() {
        // Dropping all handler work first keeps a pending timeout or preview end from running
        // against a destroyed service.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (session != null) {
            session.release();
        }
        super.onDestroy();
    }

    private MediaPlayer newPlayer() {
        MediaPlayer mp = new MediaPlayer();
        // Every player gets alarm usage with a sonification content type, so all sounds follow the
        // alarm volume.
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        return mp;
    }

    private void releasePlayer() {
        // Cancelling startTimeout here ties the timeout to the player it was posted for. A new
        // sound, a stop or a destroy all cancel it.
        handler.removeCallbacks(startTimeout);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
