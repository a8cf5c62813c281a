/*
 * Wraps an executor; release calls shutdown, which lets queued work finish but refuses new tasks.
 * INSTANCES is one raw map shared by every caller.
 */
package plugin;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

// Holds the thread pool of the plugin's work.
public final class PluginHost {
    public static final HashMap INSTANCES = new HashMap();

    private final ExecutorService pool;

    public PluginHost(ExecutorService pool) {
        this.pool = pool;
    }

    public void release() {
        pool.shutdown();
    }
}
