// Stand-in for a Firebase Auth internal callback that takes a pending entry.
package com.google.android.gms.internal.firebase_auth_api;

import auth.PendingEntry;

public interface p0_2 {
    void m(PendingEntry entry);
}
