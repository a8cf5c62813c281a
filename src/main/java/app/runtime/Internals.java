/*
 * Static runtime helpers: a marker for removed tasks, identity-hash text and the handling of task
 * failures.
 */
package app.runtime;

import context.ExecutionContext;
import scheduling.Marker;

public final class Internals {
    /** Held by a DelayedTask once it is disposed. */
    public static final Marker REMOVED = new Marker("REMOVED_TASK");

    private Internals() {
    }

    public static String hexAddress(Object o) {
        // Gives the identity hash in hex, which need not be unique or a memory address.
        return Integer.toHexString(System.identityHashCode(o));
    }

    /** Hands a task's uncaught failure to the current thread's uncaught-exception handler. */
    public static void handleException(Throwable t, ExecutionContext context) {
        Thread thread = Thread.currentThread();
        // The context is unused. When the thread has no handler set, Java uses its thread group
        // instead.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
    }
}
