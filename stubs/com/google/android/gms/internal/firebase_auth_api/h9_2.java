// Stand-in for a Firebase Auth internal holder of a pending-entry list (b, an o0).
package com.google.android.gms.internal.firebase_auth_api;

public class h9_2 {
    public final o0 b;

    public h9_2(o0 b) {
        this.b = b;
    }
}
