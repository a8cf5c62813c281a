/*
 * One class plays several roles through untyped fields, whose meaning depends on the role.
 * switchUser, a local-store call, reads delegate as the Persistence and fills mutationQueue and
 * queryEngine for the user. emitChanges, a sync-engine call, passes the change map to
 * eventManager. Fields that a role never sets stay null.
 */
package app.store;

import java.util.Map;

import auth.User;
import com.google.android.gms.internal.firebase_auth_api.g_2;
import model.Document;
import model.DocumentKey;
import storage.Persistence;

/**
 * As sync engine: current is the User, pendingWriteCallbacks maps batch ids to the
 * TaskCompletionSources waiting for them, delegate is the local store, and remoteStore and
 * eventManager are set. As local store: delegate is the storage.Persistence, and
 * mutationQueue and queryEngine (the documents view) are the user's. As a batch holder, current is a
 * local.BatchSink.
 */
public final class SyncEngine {
    public Object current;
    public Object pendingWriteCallbacks;
    public Object delegate;
    public Object mutationQueue;
    public Object queryEngine;
    public Object remoteStore;
    public EventManager eventManager;

    /** Local store: makes the mutation queue and the documents view user's, not yet started. */
    public void switchUser(User user) {
        // A delegate that is not a Persistence fails this cast.
        Persistence persistence = (Persistence) delegate;
        mutationQueue = persistence.getMutationQueue(user);
        g_2 view = new g_2();
        // The new g_2 gets the mutation queue in b and the persistence in c before it becomes
        // queryEngine.
        view.b = mutationQueue;
        view.c = persistence;
        queryEngine = view;
    }

    /** Sync engine: raises the changed documents to the event manager's listeners. */
    public void emitChanges(Map<DocumentKey, Document> changes, Object remoteEvent) {
        // The change map itself is the snapshot. remoteEvent is not used, and eventManager must be
        // set.
        eventManager.raise(changes);
    }
}
