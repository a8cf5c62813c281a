/*
 * Describes a media stream's duration and whether it can be seeked.
 */
package extractor;

public interface SeekMap {
    /** The duration in microseconds, or -9223372036854775807L when unknown. */
    long getDurationUs();

    boolean isSeekable();
}
