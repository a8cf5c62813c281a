/*
 * Subclasses IllegalStateException with only a message constructor, so handlers for
 * IllegalStateException also catch it.
 */
package channelerrors;

public class ChannelClosedException extends IllegalStateException {
    public ChannelClosedException(String message) {
        super(message);
    }
}
