/*
 * Runs each task synchronously, so its exceptions reach the caller of execute; kind is ignored.
 */
package executors;

import java.util.concurrent.Executor;

/** Kind 1 runs each task at once on the calling thread. */
public final class InlineExecutor implements Executor {
    public InlineExecutor(int kind) {}

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
