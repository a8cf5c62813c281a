/*
 * Serves as the Parcelable.Creator for the types with no fields. createFromParcel first passes the
 * parcel to one shared ParcelCreator, so that object's data is read past, and then returns a fresh
 * instance from the factory. newArray builds the array through the given array constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * The creator of a type that keeps no field: it reads one SafeParcel object through auth.Empty's
 * reader, which skips every field, and gives a new instance.
 */
public final class SkippingCreator implements Parcelable.Creator {
    private static final ParcelCreator EMPTY_READER = new ParcelCreator(18);

    private final Supplier<Object> factory;
    private final IntFunction<Object[]> arrays;

    public SkippingCreator(Supplier<Object> factory, IntFunction<Object[]> arrays) {
        this.factory = factory;
        this.arrays = arrays;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        EMPTY_READER.createFromParcel(parcel);
        return factory.get();
    }

    @Override
    public Object[] newArray(int size) {
        return arrays.apply(size);
    }
}
