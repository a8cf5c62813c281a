/*
 * MediaPlayer completion handler whose target and behaviour depend on an integer kind: kind 0
 * stops the AdhanService target, kind 1 runs a Kotlin Function0 callback, and any other kind makes
 * the AlarmService target fall back to its bundled sound.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.islamforall.app.AdhanService;
import com.islamforall.app.AlarmService;

import kotlin.jvm.functions.Function0;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public CompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                ((AdhanService) this.target).stopSelf();
                return;
            case 1: {
                // A null callback is allowed and is simply ignored.
                Function0 callback = (Function0) this.target;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default:
                ((AlarmService) this.target).fallBackToBundledSound();
                return;
        }
    }
}
