/*
 * writeToParcel writes the superclass state first and the count after it, so any reader must take
 * them in that order.
 */
package state;

import android.os.Parcel;
import android.view.AbsSavedState;

/** Saved view state holding a count, written after the superclass's state. */
public class Counter extends AbsSavedState {
    /** Read by ParcelCreator after this constructor's own reads. */
    public int value;

    public Counter(Parcel in) {
        // Reads only the superclass part; value stays 0 until something sets it.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
    }
}
