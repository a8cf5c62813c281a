package datastore;

import functions.TwoArgFunction;
import kotlin.coroutines.CoroutineContext;

/** An update for the store's actor, with the deferred it completes. */
public final class UpdateMessage {
    public final TwoArgFunction transform;
    public final Object ack;
    public final StoreState lastState;
    public final CoroutineContext callerContext;

    public UpdateMessage(TwoArgFunction transform, Object ack, StoreState lastState, CoroutineContext callerContext) {
        this.transform = transform;
        this.ack = ack;
        this.lastState = lastState;
        this.callerContext = callerContext;
    }
}
