/*
 * A stream's lifecycle states; AbstractStream treats only Open as started.
 */
package remote;

public enum StreamState {
    Initial, Open, Error
}
