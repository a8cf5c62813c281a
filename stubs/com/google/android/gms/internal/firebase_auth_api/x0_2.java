// Stand-in for a Firebase Auth internal table of verification sessions (c) by key.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

public class x0_2 {
    public final Map<String, a1_2> c = new HashMap<>();

    /** Tells the session that it timed out. */
    public void g(String key) {
        a1_2 session = c.get(key);
        if (session != null) {
            session.onTimeout.run();
        }
    }

    /** Drops the session. */
    public void f(String key) {
        c.remove(key);
    }
}
