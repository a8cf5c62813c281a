package sharing;

import sharestate.PendingShare;

/**
 * Wraps one PendingShare, set once at construction and never replaced.
 */
public final class ShareSession {
    public final PendingShare pending;

    public ShareSession(PendingShare pending) {
        this.pending = pending;
    }
}
