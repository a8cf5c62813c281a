/*
 * Tracks a stream's state, where only Open counts as started. close sets the final state and
 * updates the delay before the next reconnect.
 */
package remote;

import rpc.CallStatus;

// A backend stream: its state and the backoff before it reconnects after a failed close.
public abstract class AbstractStream {
    public StreamState state = StreamState.Initial;
    public long backoffMs;

    public boolean isStarted() {
        return state == StreamState.Open;
    }

    public void start() {
        state = StreamState.Open;
    }

    public void stop() {
        state = StreamState.Initial;
    }

    /** An OK status clears the backoff; a failure grows it by half, from one second up to a minute. */
    public void close(StreamState finalState, CallStatus status) {
        // Repeated failures give 1000, 1500, 2250, 3375 ms and so on, capped at 60000; any OK
        // status resets it to 0.
        backoffMs = status.isOk() ? 0 : Math.min(60000, Math.max(1000, backoffMs * 3 / 2));
        state = finalState;
    }

    public void resetBackoff() {
        backoffMs = 0;
    }
}
