/*
 * Holds one mutable long field that starts at 0, not at the unset marker.
 */
package timing;

/** A value stamped with a time; Long.MIN_VALUE + 1 means the time is unset. */
public class Timestamped {
    public long timestamp;
}
