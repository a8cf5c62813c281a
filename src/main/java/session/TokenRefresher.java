/*
 * schedule posts a new TaskRunnable, built from this refresher and the app name, to the main
 * looper after the given delay. RefreshFailureListener calls schedule again with RETRY_MILLIS
 * after network failures, so retries come in 30-second steps.
 */
package session;

import android.os.Handler;
import android.os.Looper;

import app.runtime.TaskRunnable;

import com.google.android.gms.common.logging.Logger;

import core.FirebaseApp;

/**
 * Refreshes the current user's token of an app: each refresh is a TaskRunnable of kind 9.
 */
public final class TokenRefresher {
    public static final Logger LOG = new Logger("TokenRefresher", "FirebaseAuth:");
    public static final long RETRY_MILLIS = 30_000L;

    private final String appName;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TokenRefresher(FirebaseApp app) {
        this.appName = app.name;
    }

    public void schedule(long delayMillis) {
        handler.postDelayed(new TaskRunnable(this, appName), delayMillis);
    }
}
