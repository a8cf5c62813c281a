package callbacks;

import backend.LayoutBackend;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import windowinfo.LayoutInfoTracker;

/** Kind 2 unregisters the callback b from the backend of the tracker a. */
public final class CallbackAction implements Function0<Unit> {
    public final Object a;
    public final Object b;

    public CallbackAction(int kind, Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        ((LayoutInfoTracker) a).backend.unregisterCallback((Consumer<Object>) b);
        return Unit.INSTANCE;
    }
}
