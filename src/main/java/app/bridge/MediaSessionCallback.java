/*
 * Routes media-session transport buttons to services by an integer kind. Kinds 0 and 1 stop the
 * AdhanService or the AlarmService on pause or stop. Any other kind forwards pause and stop as
 * string commands to the static PlaybackService.commandHandler, and only kind 2 also forwards
 * play, next and previous. Each forward is skipped while that handler is null.
 */
package app.bridge;

import com.islamforall.app.AdhanService;
import com.islamforall.app.AlarmService;
import com.islamforall.app.PlaybackService;

import playback.PlaybackCommandHandler;

public final class MediaSessionCallback extends android.media.session.MediaSession.Callback {
    public final int kind;
    public final android.app.Service service;

    public MediaSessionCallback(android.app.Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onPause() {
        // Pause is handled as a full stop for the adhan and alarm kinds, the same as onStop.
        switch (this.kind) {
            case 0:
                ((AdhanService) this.service).stopSelf();
                return;
            case 1:
                ((AlarmService) this.service).stopSelf();
                return;
            default:
                // The handler is read on every press rather than cached, so whichever handler is
                // set at that moment receives the command.
                PlaybackCommandHandler handler = PlaybackService.commandHandler;
                if (handler != null) {
                    handler.invoke("pause");
                    return;
                }
                return;
        }
    }

    @Override
    public void onPlay() {
        switch (this.kind) {
            case 2:
                PlaybackCommandHandler handler = PlaybackService.commandHandler;
                if (handler != null) {
                    handler.invoke("play");
                    return;
                }
                return;
            default:
                // Kinds other than 2 defer to the base MediaSession.Callback implementation.
                super.onPlay();
                return;
        }
    }

    @Override
    public void onSkipToNext() {
        switch (this.kind) {
            case 2:
                PlaybackCommandHandler handler = PlaybackService.commandHandler;
                if (handler != null) {
                    handler.invoke("next");
                    return;
                }
                return;
            default:
                super.onSkipToNext();
                return;
        }
    }

    @Override
    public void onSkipToPrevious() {
        switch (this.kind) {
            case 2:
                PlaybackCommandHandler handler = PlaybackService.commandHandler;
                if (handler != null) {
                    handler.invoke("previous");
                    return;
                }
                return;
            default:
                super.onSkipToPrevious();
                return;
        }
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 0:
                ((AdhanService) this.service).stopSelf();
                return;
            case 1:
                ((AlarmService) this.service).stopSelf();
                return;
            default:
                PlaybackCommandHandler handler = PlaybackService.commandHandler;
                if (handler != null) {
                    handler.invoke("stop");
                }
                ((PlaybackService) this.service).stopSelf();
                return;
        }
    }
}
