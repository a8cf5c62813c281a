/*
 * The watch stream, taking all its state and backoff from AbstractStream.
 */
package remote;

public final class WatchStream extends AbstractStream {
}
