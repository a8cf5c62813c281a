/*
 * The field is public and non-final, so any code may replace it.
 */
package auth;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The auth component of an app; it holds the app's FirebaseAuth once one was made.
 */
public final class AuthComponent {
    public FirebaseAuth auth;
}
