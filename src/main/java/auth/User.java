/*
 * hashCode uses Objects.hashCode, so a null uid hashes to 0. Equal users, including two
 * unauthenticated ones, therefore land in the same hash bucket.
 */
package auth;

import java.util.Objects;

// The signed-in user; users with the same uid (null when unauthenticated) are equal.
public final class User {
    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && Objects.equals(uid, ((User) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
