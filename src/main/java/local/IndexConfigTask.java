/*
 * A Runnable that edits, in place, the field-index set held by the sync engine's Persistence
 * delegate.
 */
package local;

import java.util.ArrayList;
import java.util.Set;

import app.store.SyncEngine;
import storage.Persistence;

// Kind 1: makes the local store's field indexes those given, deleting dropped ones and adding new ones.
public final class IndexConfigTask implements Runnable {
    private final SyncEngine localStore;
    private final ArrayList indexes;

    public IndexConfigTask(SyncEngine localStore, ArrayList indexes, int kind) {
        this.localStore = localStore;
        this.indexes = indexes;
    }

    @Override
    public void run() {
        Set<Object> current = ((Persistence) localStore.delegate).fieldIndexes;
        // Keeping and then adding makes the set equal the list without clearing it first: set {a,
        // b} with list [b, c] becomes {b} and then {b, c}, and duplicates in the list collapse.
        current.retainAll(indexes);
        current.addAll(indexes);
    }
}
