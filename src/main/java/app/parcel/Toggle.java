/*
 * A parcel-read single boolean value, read by its own ParcelCreator.
 */
package app.parcel;

import android.os.Parcelable;

public final class Toggle {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

    public final boolean value;

    public Toggle(boolean value) {
        this.value = value;
    }
}
