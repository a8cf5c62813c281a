/*
 * Static helpers around dispatchers: a parallelism check and thin forwards to isDispatchNeeded and
 * dispatch.
 */
package scheduling;

import app.runtime.AbstractContextElement;

import context.ExecutionContext;

public final class DispatchSupport {
    private DispatchSupport() {
    }

    public static void checkParallelism(int parallelism) {
        // Zero or a negative level throws IllegalArgumentException naming the value; 1 is the
        // least level accepted.
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    public static boolean needsDispatch(AbstractContextElement dispatcher, ExecutionContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    public static void dispatchTo(AbstractContextElement dispatcher, ExecutionContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
