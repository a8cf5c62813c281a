/*
 * A mutable snapshot whose three fields each onSourceInfoRefreshed call replaces wholesale;
 * MediaPeriod calls it once per prepare.
 */
package media;

// The media source's view of its period: duration, seekability and liveness as last reported.
public final class SourceInfo {
    public long durationUs;
    public boolean isSeekable;
    public boolean isLive;

    public void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isLive = isLive;
    }
}
