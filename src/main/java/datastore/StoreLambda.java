package datastore;

import functions.TwoArgFunction;
import kotlin.coroutines.Continuation;
import results.UnitValue;

/**
 * Kind 2 reads the store's state (the receiver is ignored). Kind 0, run when a collector starts,
 * counts it as active.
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
            return store.readState();
        }
        store.collectors.incrementAndGet();
        return UnitValue.INSTANCE;
    }
}
