package remote;

import android.net.ConnectivityManager;

// The default-network callback of a connectivity monitor.
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
}
