/*
 * MediaPlayer error handler: kinds 0 and 1 make the AlarmService fall back to its bundled sound,
 * and any other kind stops the AdhanService.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.islamforall.app.AdhanService;
import com.islamforall.app.AlarmService;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final android.app.Service service;

    public ErrorListener(android.app.Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Every branch returns true, which marks the error as handled, so MediaPlayer does not
        // also call its completion listener.
        switch (this.kind) {
            case 0:
                ((AlarmService) this.service).fallBackToBundledSound();
                return true;
            case 1:
                ((AlarmService) this.service).fallBackToBundledSound();
                return true;
            default:
                ((AdhanService) this.service).stopSelf();
                return true;
        }
    }
}
