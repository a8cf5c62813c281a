/*
 * The listener type that EventManager delivers snapshots to; it is also a SnapshotObserver.
 */
package app.store;

import api.SnapshotObserver;
import api.StoreException;

public interface QueryListener extends SnapshotObserver {
    /** A snapshot (null when only telling the listener it is in sync), or the error that ended the listen. */
    void onEvent(Object value, StoreException error);
}
