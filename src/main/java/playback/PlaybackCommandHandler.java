/*
 * A single-method callback that takes each command as a plain string.
 */
package playback;

/**
 * Receives the playback commands ("play", "pause", "next", "previous", "stop") that
 * MediaSessionCallback reads from PlaybackService's session.
 */
public interface PlaybackCommandHandler {
    void invoke(String command);
}
