/*
 * A single-method callback handed the FirebaseAuth instance when its state changes.
 */
package listeners;

import com.google.firebase.auth.FirebaseAuth;

public interface StateListener {
    void onStateChanged(FirebaseAuth auth);
}
