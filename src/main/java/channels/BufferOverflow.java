/*
 * Has only one constant, so any non-null BufferOverflow is always SUSPEND.
 */
package channels;

/** What a full channel buffer does with a new element: the sender waits. */
public enum BufferOverflow {
    SUSPEND
}
