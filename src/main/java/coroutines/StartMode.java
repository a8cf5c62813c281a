/*
 * The start modes a coroutine can be given; ATOMIC is the only one.
 */
package coroutines;

/** How a coroutine starts; ATOMIC starts it without a prior cancellation check. */
public enum StartMode {
    ATOMIC
}
