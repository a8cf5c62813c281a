/*
 * The completion action of a store's flow: both constructor arguments are discarded, and invoke
 * returns UnitValue.INSTANCE without touching the collector or the cause.
 */
package datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import results.UnitValue;

/** Run when a collector ends, with the collector and its failure: a store held in memory has nothing to undo. */
public final class CollectLambda implements Function3<Object, Object, Object, Object> {
    public CollectLambda(StoreImpl store, Continuation<?> completion) {}

    @Override
    public Object invoke(Object collector, Object cause, Object completion) {
        return UnitValue.INSTANCE;
    }
}
