/*
 * Keeps a reference to one AbstractStream in a public, mutable field typed as Object.
 */
package callback;

import remote.AbstractStream;

// Observes the call of one stream.
public final class StreamCallback {
    public Object stream;

    public StreamCallback(AbstractStream stream) {
        this.stream = stream;
    }
}
