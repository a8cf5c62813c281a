/*
 * Logs every failed refresh. Only for an IOException does it cast the runnable's target to
 * TokenRefresher and schedule another try after RETRY_MILLIS, 30 seconds; other failures are only
 * logged.
 */
package session;

import app.runtime.TaskRunnable;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;

/**
 * Told when a token refresh fails; a network failure schedules another refresh.
 */
public final class RefreshFailureListener implements OnFailureListener {
    private final TaskRunnable refresh;

    public RefreshFailureListener(TaskRunnable refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onFailure(Exception e) {
        TokenRefresher.LOG.e("Failed to refresh token: " + e.getMessage());
        if (e instanceof IOException) {
            ((TokenRefresher) refresh.target).schedule(TokenRefresher.RETRY_MILLIS);
        }
    }
}
