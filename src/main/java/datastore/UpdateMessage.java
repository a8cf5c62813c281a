/*
 * Carries an update to the store's actor; only transform and ack are kept, while lastState and
 * callerContext are accepted and dropped.
 */
package datastore;

import coroutines.Deferred;
import functions.TwoArgFunction;
import kotlin.coroutines.CoroutineContext;

/** An update for the store's actor, with the deferred it completes. */
public final class UpdateMessage {
    public final TwoArgFunction transform;
    public final Deferred ack;

    public UpdateMessage(TwoArgFunction transform, Deferred ack, StoreState lastState, CoroutineContext callerContext) {
        this.transform = transform;
        this.ack = ack;
    }
}
