/*
 * Bundles two strings, a long and an n2_2 in public final fields, all set once by the constructor.
 * The n2_2 reference is kept exactly as passed.
 */
package auth;

import com.google.android.gms.internal.firebase_auth_api.n2_2;

public final class Stamp {
    public final String first;
    public final String second;
    public final long value;
    public final n2_2 info;

    public Stamp(String first, String second, long value, n2_2 info) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.info = info;
    }
}
