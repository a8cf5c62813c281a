/*
 * Its Parcel constructor leaves all reading to AbsSavedState, which restores the superclass state.
 */
package snapshot;

import android.os.Parcel;
import android.view.AbsSavedState;

/** Saved view state that keeps only its superclass's state. */
public class Delta extends AbsSavedState {
    public Delta(Parcel in) {
        super(in);
    }
}
