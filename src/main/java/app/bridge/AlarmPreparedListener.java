/*
 * Starts alarm playback once a MediaPlayer finishes preparing, but first cancels the service's
 * start timeout so that a prepared stream is not replaced by the fallback sound.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.islamforall.app.AlarmService;

public final class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AlarmService service;

    public AlarmPreparedListener(AlarmService alarmService) {
        this.service = alarmService;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AlarmService alarmService = this.service;
        alarmService.handler.removeCallbacks(alarmService.startTimeout);
        mediaPlayer.start();
    }
}
