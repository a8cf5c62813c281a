package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.b_2;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * The creator of a type that keeps no field: it reads one SafeParcel object, skipping every field
 * as auth.Empty's reader does, and gives a new instance.
 */
public final class SkippingCreator implements Parcelable.Creator {
    private final Supplier<Object> factory;
    private final IntFunction<Object[]> arrays;

    public SkippingCreator(Supplier<Object> factory, IntFunction<Object[]> arrays) {
        this.factory = factory;
        this.arrays = arrays;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = b_2.g0(parcel);
        while (parcel.dataPosition() < end) {
            b_2.c0(parcel, parcel.readInt());
        }
        b_2.x(parcel, end);
        return factory.get();
    }

    @Override
    public Object[] newArray(int size) {
        return arrays.apply(size);
    }
}
