/*
 * A parallelism cap layered over another dispatcher. dispatch queues each task and starts a worker
 * only while fewer than parallelism workers are running. obtainTask both feeds workers and retires
 * them. The running count changes only under workerLock, through an atomic updater on a volatile
 * field.
 */
package scheduling;

import app.runtime.AbstractContextElement;
import app.runtime.TaskRunnable;

import context.ExecutionContext;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs the tasks dispatched to it on dispatcher, at most parallelism of them at once. Each running
 * worker is a TaskRunnable of kind 10 that takes tasks from the queue until it is empty.
 */
public final class LimitedExecutor extends AbstractContextElement {
    public static final AtomicIntegerFieldUpdater<LimitedExecutor> RUNNING =
            AtomicIntegerFieldUpdater.newUpdater(LimitedExecutor.class, "runningWorkers");

    public final AbstractContextElement dispatcher;
    public final Object workerLock = new Object();
    private final int parallelism;
    private final String name;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int runningWorkers;

    public LimitedExecutor(AbstractContextElement dispatcher, int parallelism, String name) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        // The task is queued first, so a worker that is already running can take it even if no new
        // worker starts.
        queue.add(block);
        synchronized (workerLock) {
            if (runningWorkers >= parallelism) {
                // At the cap the task just waits; with parallelism 2, a third quick dispatch only
                // queues, and a running worker takes it later.
                return;
            }
            RUNNING.incrementAndGet(this);
        }
        // The slot is claimed before polling; if another worker already took the task, obtainTask
        // gives the slot back and returns null.
        Runnable task = obtainTask();
        if (task != null) {
            DispatchSupport.dispatchTo(dispatcher, this, new TaskRunnable(10, task, this));
        }
    }

    /** The next task, or null after giving up this worker's slot when the queue is empty. */
    public Runnable obtainTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (workerLock) {
                RUNNING.decrementAndGet(this);
                // Rechecking under the lock catches a task queued after the poll by a dispatch
                // that saw the cap and returned; without it, that task would never run.
                if (queue.isEmpty()) {
                    return null;
                }
                RUNNING.incrementAndGet(this);
            }
        }
    }

    @Override
    public String toString() {
        return name != null ? name : dispatcher + ".limitedParallelism(" + parallelism + ")";
    }
}
