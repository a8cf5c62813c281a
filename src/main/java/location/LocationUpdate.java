/*
 * An immutable bundle for one location-update request: the request, its geofences, four flags and
 * a long value, all set once by the constructor.
 */
package location;

import com.google.android.gms.location.LocationRequest;

import geo.Geofence;

import java.util.List;

public final class LocationUpdate {
    public final LocationRequest locationRequest;
    public final List<Geofence> geofences;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final long value;

    public LocationUpdate(LocationRequest locationRequest, List<Geofence> geofences, boolean firstFlag, boolean secondFlag,
            boolean thirdFlag, boolean fourthFlag, long value) {
        this.locationRequest = locationRequest;
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // here.
        this.geofences = geofences;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.value = value;
    }
}
