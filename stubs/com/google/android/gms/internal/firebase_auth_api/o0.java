// Stand-in for a Firebase Auth internal list of pending entries (h), also the lock for reading it.
package com.google.android.gms.internal.firebase_auth_api;

import auth.PendingEntry;

import java.util.ArrayList;
import java.util.List;

public class o0 {
    public final List<PendingEntry> h = new ArrayList<>();
}
