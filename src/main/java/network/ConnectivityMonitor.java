/*
 * Owns one connectivity registration at a time. start registers and saves the action that undoes
 * the registration, and stop runs that action once and then forgets it, so later stop calls do
 * nothing.
 */
package network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import app.runtime.TaskRunnable;

import netstate.ConnectivityReceiver;
import netstate.NetworkListener;

/**
 * Registers for connectivity changes, by a network callback or, before API 24, a broadcast, and
 * keeps the matching unregister action.
 */
public final class ConnectivityMonitor {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    private Runnable unregister;

    public ConnectivityMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Call stop before starting again: unregister keeps only the newest registration's action.
     */
    public void start() {
        // Build.VERSION_CODES.N is API 24, where registerDefaultNetworkCallback first exists;
        // older devices get the CONNECTIVITY_ACTION broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkListener listener = new NetworkListener();
            connectivityManager.registerDefaultNetworkCallback(listener);
            unregister = new TaskRunnable(14, listener, this);
        } else {
            ConnectivityReceiver receiver = new ConnectivityReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            unregister = new TaskRunnable(15, receiver, this);
        }
    }

    public void stop() {
        if (unregister != null) {
            unregister.run();
            unregister = null;
        }
    }
}
