/*
 * The semaphore is passed in, so whoever creates it sets its permit count.
 */
package executor;

import java.util.concurrent.Semaphore;

// Runs tasks behind a semaphore: the poster takes a permit, the task gives it back.
public final class GatedRunner {
    public final Semaphore semaphore;

    public GatedRunner(Semaphore semaphore) {
        this.semaphore = semaphore;
    }
}
