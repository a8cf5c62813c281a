/*
 * A two-valued flag for whether the network can be reached.
 */
package remote;

public enum NetworkStatus {
    REACHABLE, UNREACHABLE
}
