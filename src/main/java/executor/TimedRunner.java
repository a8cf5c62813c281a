/*
 * Holds only a mutable time of the last run, starting at zero.
 */
package executor;

// A rate limiter: when its task last ran, in epoch ms.
public final class TimedRunner {
    public long lastRunTime;
}
