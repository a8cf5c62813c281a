/*
 * Holds one media period's preparation state and reports to its SourceInfo only once.
 * maybeFinishPrepare may be called repeatedly, and only the first call after seekMap is set passes
 * the duration, seekability and liveness on.
 */
package media;

import extractor.SeekMap;

// A progressive media period; dataType is 1 for media, 7 for a live stream.
public final class MediaPeriod {
    public SeekMap seekMap;
    public Object metadataHeaders;
    public long durationUs;
    public boolean lengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public SourceInfo listener;

    public MediaPeriod(SourceInfo listener) {
        this.listener = listener;
    }

    /** Once the seek map is known the period is prepared, and the source hears of it. */
    public void maybeFinishPrepare() {
        // Without the prepared check the listener would be refreshed on every call.
        if (prepared || seekMap == null) {
            return;
        }
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, seekMap.isSeekable(), isLive);
    }
}
