/*
 * Serves as a collector that has already failed: each emit wraps the stored throwable in an
 * ErrorResult and passes it to Failures.throwOnFailure, and the emitted value is never used.
 */
package flows;

import core.Failures;
import kotlin.coroutines.Continuation;
import results.ErrorResult;

/** A collector that failed: emitting to it rethrows its error. */
public final class ThrowingCollector implements Collector {
    public final Throwable error;

    public ThrowingCollector(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, Continuation<?> completion) {
        Failures.throwOnFailure(new ErrorResult(error));
        return null;
    }
}
