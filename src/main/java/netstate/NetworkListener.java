package netstate;

import android.net.ConnectivityManager;
import android.net.Network;

import network.ConnectivityMonitor;

public final class NetworkListener extends ConnectivityManager.NetworkCallback {
    private final ConnectivityMonitor monitor;

    public NetworkListener(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.connected = true;
    }

    @Override
    public void onLost(Network network) {
        monitor.connected = false;
    }
}
