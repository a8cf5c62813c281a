/*
 * A BroadcastReceiver subclass whose onReceive override has an empty body, so delivered broadcasts
 * cause no action.
 */
package remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The connectivity broadcast receiver of a connectivity monitor on older Android.
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
