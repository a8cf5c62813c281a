/*
 * Heap of delayed tasks plus a time floor that addToQueue raises and clamps new tasks to.
 */
package app.runtime;

import scheduling.TaskHeap;

public final class DelayedQueue extends TaskHeap {
	public long time;
}
