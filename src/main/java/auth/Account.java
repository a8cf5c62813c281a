/*
 * Holds seven values, six strings and one o2_2, in public final fields set once by the
 * constructor. The o2_2 reference is stored as given, and fields are read directly with no
 * accessors.
 */
package auth;

import com.google.android.gms.internal.firebase_auth_api.o2_2;

public final class Account {
    public final String first;
    public final String second;
    public final String third;
    public final o2_2 info;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    public Account(String first, String second, String third, o2_2 info, String fourth, String fifth, String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.info = info;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
