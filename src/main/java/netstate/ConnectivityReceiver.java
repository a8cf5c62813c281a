package netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import network.ConnectivityMonitor;

public final class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityMonitor monitor;

    public ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = monitor.connectivityManager.getActiveNetworkInfo();
        monitor.connected = info != null && info.isConnected();
    }
}
