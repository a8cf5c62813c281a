/*
 * Queues work for one owner that calls processNextEvent in a loop. dispatch appends to a locked
 * ready queue. schedule wraps a block in a ScheduledTask timed by System.nanoTime, adds it to the
 * delayed queue and returns it as a Disposable. Each processNextEvent first moves every due
 * delayed task into ready, then runs at most one block.
 */
package app.runtime;

import context.ExecutionContext;

import java.util.ArrayDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * An event loop run by its owner through processNextEvent: dispatched blocks run in order, and
 * delayed blocks join them once due, in time order.
 */
public class DelayLoop extends AbstractContextElement {
    /** 1 once the loop has shut down. */
    public static final AtomicIntegerFieldUpdater<DelayLoop> COMPLETED =
            AtomicIntegerFieldUpdater.newUpdater(DelayLoop.class, "_isCompleted");

    public final DelayedQueue delayed = new DelayedQueue();
    private final ArrayDeque<Runnable> ready = new ArrayDeque<>();
    /**
     * Must be a volatile int, or the COMPLETED field updater will not accept it.
     */
    private volatile int _isCompleted;

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        synchronized (ready) {
            ready.add(block);
        }
    }

    public Disposable schedule(long delayNanos, Runnable block) {
        long now = System.nanoTime();
        // The due time is absolute: now plus the delay, so a delay of 1000000 ns falls due one
        // millisecond after now.
        DelayedTask task = new ScheduledTask(now + delayNanos, block);
        // A result of 1 from addToQueue means the loop has shut down, and the task is refused.
        if (task.addToQueue(now, delayed, this) == 1) {
            throw new RejectedExecutionException(this + " was shut down");
        }
        return task;
    }

    /** Runs the next ready block, if any, after moving the due delayed blocks to the ready ones. */
    public boolean processNextEvent() {
        long now = System.nanoTime();
        for (DelayedTask due; (due = delayed.pollDue(now)) != null; ) {
            dispatch(this, due);
        }
        Runnable next;
        synchronized (ready) {
            next = ready.poll();
        }
        if (next == null) {
            // false tells the owner that nothing was ready.
            return false;
        }
        // The block runs outside the lock, so other threads can dispatch while it runs.
        next.run();
        return true;
    }

    public void shutdown() {
        COMPLETED.set(this, 1);
    }

    /**
     * Adapts a plain Runnable to a DelayedTask so it can wait in the delayed queue and later be
     * dispatched.
     */
    private static final class ScheduledTask extends DelayedTask {
        private final Runnable block;

        ScheduledTask(long timeNanos, Runnable block) {
            super(timeNanos);
            this.block = block;
        }

        @Override
        public void run() {
            block.run();
        }
    }
}
