/*
 * All dispatchers share one KEY, so adding a Dispatcher to a context replaces any earlier one, and
 * lookups by KEY find it.
 */
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * The context element that names where a block runs. Blocks run at once on the calling thread, so it
 * carries no executor.
 */
public class Dispatcher extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<Dispatcher> KEY = new CoroutineContext.Key<Dispatcher>() {};

    public Dispatcher() {
        super(KEY);
    }
}
