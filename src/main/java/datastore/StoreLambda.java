/*
 * A store step function whose kind is fixed at construction; the completion is ignored because
 * neither kind suspends.
 */
package datastore;

import functions.TwoArgFunction;
import kotlin.coroutines.Continuation;
import results.UnitValue;

/**
 * Kind 2 reads the store's state (the receiver is ignored). Kind 0, run when a collector starts,
 * has nothing to do, since the store is held in memory.
 */
public final class StoreLambda implements TwoArgFunction {
    public final StoreImpl store;
    public final int kind;

    public StoreLambda(StoreImpl store, Continuation<?> completion, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        if (kind == 2) {
            // Gives the cached state or the result of a fresh read, as readState decides.
            return store.readState();
        }
        return UnitValue.INSTANCE;
    }
}
