/*
 * Wraps a deferred unregistration as a Kotlin Function0, so it can be handed around and run later
 * to remove the stored callback from the tracker's backend.
 */
package callbacks;

import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import windowinfo.LayoutInfoTracker;

/** Kind 2 unregisters the callback from the backend of the tracker. */
public final class CallbackAction implements Function0<Unit> {
    public final Object tracker;
    public final Object callback;

    public CallbackAction(int kind, Object tracker, Object callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    /**
     * Both casts happen only when invoke runs. A tracker that is not a LayoutInfoTracker fails
     * with ClassCastException then, not at construction.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        ((LayoutInfoTracker) tracker).backend.unregisterCallback((Consumer<Object>) callback);
        return Unit.INSTANCE;
    }
}
