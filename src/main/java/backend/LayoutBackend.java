/*
 * unregisterCallback takes only the callback, so the callback object itself identifies which
 * registration to remove.
 */
package backend;

import android.app.Activity;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Reports an activity's window layout info to each registered callback, through its executor. */
public interface LayoutBackend {
    void registerCallback(Activity activity, Executor executor, Consumer<Object> callback);

    void unregisterCallback(Consumer<Object> callback);
}
