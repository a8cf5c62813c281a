/*
 * A permit backed by the semaphore it is given back to.
 */
package executor;

import java.util.concurrent.Semaphore;

public final class SemaphorePermit implements Permit {
    public final Semaphore semaphore;

    public SemaphorePermit(Semaphore semaphore) {
        this.semaphore = semaphore;
    }
}
