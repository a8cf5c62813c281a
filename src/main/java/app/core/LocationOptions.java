/*
 * An immutable set of location request settings: an update interval, a quality, a minimum update
 * interval that may be left unset, and a minimum update distance in meters.
 */
package app.core;

/** What {@link AdhanScheduler#buildLocationRequest} builds a location request from. */
public final class LocationOptions {
    public final long intervalMillis;
    public final int quality;
    /** -1 leaves it unset, so the request uses intervalMillis. */
    public final long minUpdateIntervalMillis;
    public final float minUpdateDistanceMeters;

    public LocationOptions(long intervalMillis, int quality, long minUpdateIntervalMillis, float minUpdateDistanceMeters) {
        this.intervalMillis = intervalMillis;
        this.quality = quality;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
    }
}
