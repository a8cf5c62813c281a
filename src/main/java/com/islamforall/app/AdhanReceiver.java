/*
 * Reacts to two broadcasts. The adhan action forwards every extra of the firing intent to
 * AdhanService, started in the foreground. Boot completion rebooks both the saved adhan schedule
 * and the user alarm rules. Any other action is ignored.
 */
package com.islamforall.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarms.AlarmScheduler;

import app.core.AdhanScheduler;

/** Starts the adhan when its alarm fires and books the saved schedule and alarm rules again after a reboot. */
public class AdhanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.islamforall.app.ADHAN_FIRE".equals(action)) {
            Intent play = new Intent(context, AdhanService.class);
            // Copying the extras carries title, body and sound through to AdhanService, which
            // reads them.
            play.putExtras(intent);
            // startForegroundService obliges the service to call startForeground promptly, and
            // AdhanService does so first in onStartCommand.
            context.startForegroundService(play);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            AdhanScheduler.rescheduleSavedAlarms(context);
            AlarmScheduler.rescheduleSavedRules(context);
        }
    }
}
