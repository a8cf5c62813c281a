/*
 * A parcel-read target: a long value and three byte arrays, kept as the passed references with no
 * copying.
 */
package app.parcel;

import android.os.Parcelable;

public final class Target {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(4);

    public final long value;
    public final byte[] firstBytes;
    public final byte[] secondBytes;
    public final byte[] thirdBytes;

    public Target(long value, byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes) {
        this.value = value;
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.thirdBytes = thirdBytes;
    }
}
