package location;

import android.location.LocationListener;

/** Receives the location updates that AdhanScheduler.requestLocationUpdates asks for. */
public interface LocationCallback extends LocationListener {
}
