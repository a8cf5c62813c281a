/*
 * A parcel-read label that holds one text string and is read by its own ParcelCreator.
 */
package app.parcel;

import android.os.Parcelable;

public final class Label {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(7);

    public final String text;

    public Label(String text) {
        this.text = text;
    }
}
