/*
 * Builds the store's parts in its constructor. Two SyncEngine instances play different roles: one
 * is the local store over Persistence, the other is the sync engine over that local store. The
 * sync engine also gets the remote store and this client's event manager.
 */
package app.store;

import java.util.HashMap;

import auth.User;
import network.RemoteStore;
import storage.Persistence;

// The store's front end: the sync engine over one local store, the remote store and the event manager.
public final class StoreClient {
    public SyncEngine engine;
    public SyncEngine localStore;
    public EventManager eventManager = new EventManager();

    /** Joins the parts for user, with the network enabled. */
    public StoreClient(User user) {
        localStore = new SyncEngine();
        // delegate must be set before switchUser, which casts it to Persistence.
        localStore.delegate = new Persistence();
        localStore.switchUser(user);
        engine = new SyncEngine();
        engine.current = user;
        // The sync engine's delegate is the local store built above.
        engine.delegate = localStore;
        engine.pendingWriteCallbacks = new HashMap<>();
        // Shared with the engine, so emitChanges reaches this client's listeners.
        engine.eventManager = eventManager;
        RemoteStore remoteStore = new RemoteStore();
        // Streams are started before the remote store is handed to the engine.
        remoteStore.startStreams();
        engine.remoteStore = remoteStore;
    }
}
