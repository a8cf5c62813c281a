/*
 * A Runnable whose run starts the mutation queue when kind is 1; any other kind returns at once.
 */
package local;

import app.store.SyncEngine;

// Starts a part of the local store for its current user: 0 the index manager, 1 the mutation queue.
public final class LocalStoreTask implements Runnable {
    private final SyncEngine localStore;
    private final int kind;

    public LocalStoreTask(SyncEngine localStore, int kind) {
        this.localStore = localStore;
        this.kind = kind;
    }

    /**
     * For kind 1 the engine's mutationQueue must be a MutationQueue, or the cast throws
     * ClassCastException.
     */
    @Override
    public void run() {
        // The index manager keeps its indexes in memory (Persistence.fieldIndexes): it has nothing to load.
        if (kind == 1) {
            ((MutationQueue) localStore.mutationQueue).start();
        }
    }
}
