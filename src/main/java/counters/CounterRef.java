/*
 * A shared, mutable counter that starts at zero and is updated atomically.
 */
package counters;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterRef {
    public final AtomicInteger count = new AtomicInteger(0);
}
