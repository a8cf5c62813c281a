/*
 * An immutable record of a number, two binder references, a pending intent and a text, all set
 * once in the constructor. The class holds no logic and checks none of the values, so any of the
 * object references may be null.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;

public final class Connection {
    public final int number;
    public final IBinder firstBinder;
    public final IBinder secondBinder;
    public final PendingIntent pendingIntent;
    public final String text;

    public Connection(int number, IBinder firstBinder, IBinder secondBinder, PendingIntent pendingIntent, String text) {
        this.number = number;
        this.firstBinder = firstBinder;
        this.secondBinder = secondBinder;
        this.pendingIntent = pendingIntent;
        this.text = text;
    }
}
