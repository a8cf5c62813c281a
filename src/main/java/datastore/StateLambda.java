/*
 * A predicate over store states: completion is ignored, and it gives true for anything but a
 * FinalState.
 */
package datastore;

import functions.TwoArgFunction;
import kotlin.coroutines.Continuation;

/** The data flow goes on until the store is final. */
public final class StateLambda implements TwoArgFunction {
    public StateLambda(int arity, Continuation<?> completion) {}

    @Override
    public Object invoke(Object state, Object completion) {
        return !(state instanceof FinalState);
    }
}
