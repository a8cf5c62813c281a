/*
 * A single-method callback handed the FirebaseAuth instance when its token changes.
 */
package listeners;

import com.google.firebase.auth.FirebaseAuth;

public interface TokenListener {
    void onTokenChanged(FirebaseAuth auth);
}
