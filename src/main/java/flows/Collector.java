/*
 * Receives values; emit returns a result or the suspension marker.
 */
package flows;

import kotlin.coroutines.Continuation;

public interface Collector {
    Object emit(Object value, Continuation<?> completion);
}
