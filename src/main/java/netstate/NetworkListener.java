/*
 * The default-network callback ConnectivityMonitor registers on API 24 and later, with no
 * overrides.
 */
package netstate;

import android.net.ConnectivityManager;

public final class NetworkListener extends ConnectivityManager.NetworkCallback {
}
