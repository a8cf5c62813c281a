/*
 * The Java-facing shape of a flow, with the continuation passed explicitly.
 */
package flows;

import kotlin.coroutines.Continuation;

/** A stream of values handed to a collector; collect returns Unit at the end, or the suspension marker. */
public interface Flow {
    Object collect(Collector collector, Continuation<?> completion);
}
