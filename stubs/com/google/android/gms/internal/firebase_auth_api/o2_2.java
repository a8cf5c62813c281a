// Stand-in for a Firebase Auth internal parcel type (o2_2): its creator reads one SafeParcel object and keeps no field.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcelable;

import app.parcel.SkippingCreator;

public final class o2_2 {
    public static final Parcelable.Creator CREATOR = new SkippingCreator(o2_2::new, o2_2[]::new);
}
