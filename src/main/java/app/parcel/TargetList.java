/*
 * A parcel-read list of Target entries, read by its own ParcelCreator.
 */
package app.parcel;

import android.os.Parcelable;

import java.util.List;

public final class TargetList {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    /** Null when the parcel held no list. */
    public final List<Target> targets;

    public TargetList(List<Target> targets) {
        this.targets = targets;
    }
}
