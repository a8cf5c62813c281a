// Stand-in for a Firebase Auth internal verification session: i is true once it has finished.
package com.google.android.gms.internal.firebase_auth_api;

public class a1_2 {
    public boolean i;
    public final Runnable onTimeout;

    public a1_2(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }
}
