/*
 * Delayed unit of work ordered by its due time inside a DelayedQueue heap. _heap holds the queue
 * the task was placed in, or Internals.REMOVED once disposed, after which the task can no longer
 * be queued or attached. addToQueue and dispose both lock the task first and the queue second,
 * keeping one lock order.
 */
package app.runtime;

import common.Requirements;
import scheduling.Marker;
import scheduling.TaskHeap;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {
    private volatile Object _heap;
    public long timeNanos;
    /**
     * Slot in the heap; -1 until placed, and dispose uses it to remove the task.
     */
    public int index;

    public DelayedTask(long timeNanos) {
        this.timeNanos = timeNanos;
        this.index = -1;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object current = _heap;
            Marker marker = Internals.REMOVED;

            // Already disposed, so repeat calls do nothing.
            if (current == marker) {
                return;
            }

            DelayedQueue queue = current instanceof DelayedQueue ? (DelayedQueue) current : null;

            if (queue != null) {
                synchronized (queue) {
                    Object latest = _heap;
                    TaskHeap node = latest instanceof TaskHeap ? (TaskHeap) latest : null;

                    if (node != null) {
                        queue.removeAt(this.index);
                    }
                }
            }

            this._heap = marker;
        }
    }

    // Returns 0 when scheduled, 1 when the loop has completed, 2 when this task was already disposed.
    public final int addToQueue(long now, DelayedQueue queue, DelayLoop loop) {
        synchronized (this) {
            if (this._heap == Internals.REMOVED) {
                return 2;
            }

            synchronized (queue) {
                DelayedTask[] tasks = queue.items;
                DelayedTask first = tasks != null ? tasks[0] : null;

                // Once the loop has completed, nothing more is queued and 1 is returned.
                boolean completed = DelayLoop.COMPLETED.get(loop) == 1;

                if (!completed) {
                    long time = now;
                    if (first == null) {
                        queue.time = time;
                    } else {
                        long head = first.timeNanos;

                        // Times are compared by subtraction so wraparound of nanosecond values
                        // still orders them; the floor becomes the earlier of now and the head's
                        // time, and only ever moves forward. Example: floor 100, head 120, now 130
                        // gives 120, so the floor rises to 120.
                        if (head - time < 0) {
                            time = head;
                        }

                        if (time - queue.time > 0) {
                            queue.time = time;
                        }
                    }

                    // A task due before the floor is pulled up to it, e.g. 110 becomes 120.
                    if (this.timeNanos - queue.time < 0) {
                        this.timeNanos = queue.time;
                    }

                    queue.add(this);
                    return 0;
                }

                return 1;
            }
        }
    }

    @Override
    public final int compareTo(Object other) {
        long otherTime = ((DelayedTask) other).timeNanos;
        // Sign of the difference; e.g. 50 against 70 gives -1.
        long diff = this.timeNanos - otherTime;

        if (diff > 0) {
            return 1;
        }

        return diff < 0 ? -1 : 0;
    }

    public final void setHeap(DelayedQueue queue) {
        if (_heap != Internals.REMOVED) {
            _heap = queue;
        } else {
            Requirements.fail("Failed requirement.");
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + timeNanos + "]";
    }
}
