/*
 * finished starts false; as an AtomicBoolean it can be flipped once across threads with
 * compareAndSet.
 */
package sharestate;

import java.util.concurrent.atomic.AtomicBoolean;

/** A share that has not finished yet, with what it shares. */
public final class PendingShare {
    public final AtomicBoolean finished = new AtomicBoolean();
    public Object payload;

    public PendingShare(Object payload) {
        this.payload = payload;
    }
}
