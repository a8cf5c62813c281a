/*
 * A type with no fields, whose creator consumes its parcel data and returns a new empty instance.
 */
package app.parcel;

import android.os.Parcelable;

public final class Status {
    public static final Parcelable.Creator CREATOR = new SkippingCreator(Status::new, Status[]::new);
}
