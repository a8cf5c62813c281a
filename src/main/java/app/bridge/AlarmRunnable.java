/*
 * A Runnable that runs one of four AlarmService actions, chosen by an integer kind fixed at
 * construction: play the service's fallback raw sound, advance to the next sound, stop the
 * service, or, for any other kind, log and fall back to the bundled sound.
 */
package app.bridge;

import android.util.Log;

import com.islamforall.app.AlarmService;

public final class AlarmRunnable implements Runnable {
    public final int kind;
    public final AlarmService service;

    public AlarmRunnable(AlarmService alarmService, int kind) {
        this.kind = kind;
        this.service = alarmService;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AlarmService alarmService = this.service;
        // Only kinds 0 to 2 match exactly; every other value, including negatives, takes the
        // default branch.
        switch (kind) {
            case 0:
                alarmService.playRawSound(alarmService.fallbackSound);
                return;
            case 1:
                alarmService.playNextSound();
                return;
            case 2:
                alarmService.stopSelf();
                return;
            default:
                // The stream did not start in time; fall back to the bundled sound.
                Log.i("AlarmService",
                        "\u0627\u0644\u0628\u062b\u0651 \u0644\u0645 \u064a\u0628\u062f\u0623 \u0641\u064a \u0648\u0642\u062a\u0647 \u2014 \u064a\u064f\u0633\u0642\u064e\u0637 \u0625\u0644\u0649 \u0627\u0644\u0635\u0648\u062a \u0627\u0644\u0645\u062d\u0632\u0648\u0645");
                alarmService.fallBackToBundledSound();
                return;
        }
    }
}
