/*
 * A type with no fields, whose creator consumes its parcel data and returns a new empty instance.
 */
package app.parcel;

import android.os.Parcelable;

public final class Payload {
    public static final Parcelable.Creator CREATOR = new SkippingCreator(Payload::new, Payload[]::new);
}
