package datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import results.UnitValue;

/** Run when a collector ends, with the collector and its failure: it is no longer counted as active. */
public final class CollectLambda implements Function3<Object, Object, Object, Object> {
    public final StoreImpl store;

    public CollectLambda(StoreImpl store, Continuation<?> completion) {
        this.store = store;
    }

    @Override
    public Object invoke(Object collector, Object cause, Object completion) {
        store.collectors.decrementAndGet();
        return UnitValue.INSTANCE;
    }
}
