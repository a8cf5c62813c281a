/*
 * Keeps a process-wide map from name to app. Each new app registers itself with an AuthComponent
 * already in its components, and getInstance finds it again by name.
 */
package core;

import android.content.Context;

import auth.AuthComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * A named app: its context and its components, found again by name.
 */
public final class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    public final Context applicationContext;
    public final Components components = new Components();
    public final String name;

    public FirebaseApp(Context context, String name) {
        this.applicationContext = context;
        this.name = name;
        components.put(AuthComponent.class, new AuthComponent());
        // A later app with the same name replaces the earlier one in the map; the map's own lock
        // guards every access.
        synchronized (APPS) {
            APPS.put(name, this);
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(name);
            // An unregistered name fails at once instead of returning null.
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** The not-deleted check: no app is ever deleted here, so it always passes. */
    public void checkNotDeleted() {
    }
}
