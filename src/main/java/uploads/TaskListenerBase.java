/*
 * Declares one callback that receives a context plus the bucket and path strings.
 */
package uploads;

import android.content.Context;

public interface TaskListenerBase {
    void report(Context context, String bucket, String path);
}
