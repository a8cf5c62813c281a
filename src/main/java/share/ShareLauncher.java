/*
 * Keeps a context and a dispatcher. launchIntent wraps the Intent in a chooser with no title and
 * adds FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not an Activity.
 */
package share;

import android.content.Context;
import android.content.Intent;
import coroutines.Dispatcher;

/** Starts shares from a context; the share Intent is built on its dispatcher. */
public final class ShareLauncher {
    public final Context context;
    public final Dispatcher dispatcher;

    public ShareLauncher(Context context, Dispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /** Opens the chooser for the share Intent. */
    public static void launchIntent(ShareLauncher launcher, Intent intent) {
        launcher.context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
