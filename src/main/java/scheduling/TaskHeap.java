/*
 * Each task keeps its own array slot in index, and every swap updates it, so removeAt can take out
 * any task, not only the first, in logarithmic time. add grows the array and sifts the new task
 * up. removeAt moves the last task into the hole. pollDue takes the root only once it is due. A
 * task gets this heap through setHeap on add, and null with index -1 on removal.
 */
package scheduling;

import app.runtime.DelayedQueue;
import app.runtime.DelayedTask;

import java.util.Arrays;

/**
 * A binary min-heap of delayed tasks ordered by DelayedTask.compareTo. Every method locks this heap
 * only, never a task. Vacated slots are nulled, so items[0] == null means the heap is empty.
 */
public class TaskHeap {
    /**
     * Stays null until the first add; the children of slot i sit at 2i+1 and 2i+2.
     */
    public DelayedTask[] items;
    private int size;

    public synchronized void add(DelayedTask task) {
        task.setHeap((DelayedQueue) this);
        if (items == null) {
            items = new DelayedTask[4];
        } else if (size == items.length) {
            // Doubles only when full: capacity goes 4, then 8, 16 and so on.
            items = Arrays.copyOf(items, size * 2);
        }
        int i = size++;
        items[i] = task;
        task.index = i;
        siftUp(i);
    }

    public synchronized DelayedTask removeAt(int index) {
        DelayedTask removed = items[index];
        int last = --size;
        if (index < last) {
            swap(index, last);
            items[last] = null;
            // The moved task may be larger than a child or smaller than the parent of the hole, so
            // both sifts run; at most one of them moves it.
            siftDown(index);
            siftUp(index);
        } else {
            items[last] = null;
        }
        removed.setHeap(null);
        removed.index = -1;
        return removed;
    }

    /** Takes out the first task if it is due at now, else returns null. */
    public synchronized DelayedTask pollDue(long now) {
        DelayedTask first = items != null ? items[0] : null;
        // Compares the difference against zero rather than timeNanos against now, so the test
        // holds across long overflow; e.g. timeNanos 100 with now 90 gives 10 > 0 and null, while
        // now 100 gives 0 and removes the root.
        return first == null || first.timeNanos - now > 0 ? null : removeAt(0);
    }

    private void siftUp(int i) {
        while (i > 0) {
            int parent = (i - 1) / 2;
            if (items[parent].compareTo(items[i]) <= 0) {
                return;
            }
            swap(i, parent);
            i = parent;
        }
    }

    private void siftDown(int i) {
        while (true) {
            int child = 2 * i + 1;
            if (child >= size) {
                return;
            }
            if (child + 1 < size && items[child + 1].compareTo(items[child]) < 0) {
                child++;
            }
            if (items[i].compareTo(items[child]) <= 0) {
                return;
            }
            swap(i, child);
            i = child;
        }
    }

    private void swap(int i, int j) {
        DelayedTask a = items[i];
        DelayedTask b = items[j];
        items[i] = b;
        items[j] = a;
        a.index = j;
        b.index = i;
    }
}
