/*
 * Gives Geofence a static parcel creator built from its no-argument and array constructors.
 */
package geo;

import android.os.Parcelable;

import app.parcel.SkippingCreator;

public final class Geofence {
    public static final Parcelable.Creator CREATOR = new SkippingCreator(Geofence::new, Geofence[]::new);
}
