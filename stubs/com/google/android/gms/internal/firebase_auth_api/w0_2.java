// Stand-in for a Firebase Auth internal callback that takes a status.
package com.google.android.gms.internal.firebase_auth_api;

import core.AppStatus;

public interface w0_2 {
    void d(AppStatus status);
}
