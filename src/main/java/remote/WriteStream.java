/*
 * The write stream, taking all its state and backoff from AbstractStream.
 */
package remote;

public final class WriteStream extends AbstractStream {
}
