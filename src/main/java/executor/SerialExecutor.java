/*
 * Queues submitted tasks under the queue's lock and hands the single worker to the delegate only
 * when the state shows no worker is queued or running.
 */
package executor;

import app.runtime.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Runs its tasks one at a time, in order, on the delegate executor. The worker (TaskRunnable kind
 * 11) drains the queue; state is 1 IDLE, 2 QUEUING, 3 QUEUED or 4 RUNNING.
 */
public final class SerialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    public long runCount;
    private final Executor delegate;
    private final TaskRunnable worker = new TaskRunnable(this);

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        long submittedRunCount;
        synchronized (queue) {
            queue.add(task);
            if (state == 4 || state == 3) {
                // A queued or running worker drains the queue and reaches this task, so no second
                // worker is handed over.
                return;
            }
            submittedRunCount = runCount;
            state = 2;
        }
        try {
            // Called outside the lock, so a delegate that runs the worker at once can take the
            // lock itself.
            delegate.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                // On rejection the task just added is removed; taking the last occurrence removes
                // this copy even if the same Runnable was queued before.
                queue.removeLastOccurrence(task);
            }
            throw e;
        }
        synchronized (queue) {
            // The state moves to QUEUED only if nothing changed runCount or the state while the
            // delegate took the worker.
            if (runCount == submittedRunCount && state == 2) {
                state = 3;
            }
        }
    }
}
