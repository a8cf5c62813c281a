// Stand-in for Firebase Auth's FirebaseAuth: no sign-in service is rebuilt, so a token refresh fails.
package com.google.firebase.auth;

import auth.AuthComponent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import core.FirebaseApp;

import java.io.IOException;

import session.SessionUser;

public final class FirebaseAuth {
    /** The signed-in user, null when signed out. */
    public SessionUser f;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        AuthComponent component = (AuthComponent) app.components.get(AuthComponent.class);
        synchronized (component) {
            if (component.auth == null) {
                component.auth = new FirebaseAuth();
            }
            return component.auth;
        }
    }

    /** Fetches the user's ID token; with no sign-in service to ask, it fails as a network failure. */
    public Task o(SessionUser user, boolean forceRefresh) {
        return Tasks.forException(new IOException("No sign-in service to refresh the token"));
    }
}
