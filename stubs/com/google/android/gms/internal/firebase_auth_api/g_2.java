// Stand-in for a Firebase internal class (g_2) used in three roles: the local documents view, a connectivity monitor and a data store's actor.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import collection.KeySet;
import local.MutationQueue;
import model.Document;
import model.DocumentKey;
import mutation.Mutation;
import mutation.MutationBatch;
import proto.ProtoValue;
import storage.Persistence;

public class g_2 {
    /** Actor: its message channel. Documents view: the user's local.MutationQueue. */
    public Object b;
    /** Connectivity: the Context. Actor: its coroutines.Scope. Documents view: the storage.Persistence. */
    public Object c;
    /** Connectivity: the ConnectivityManager. */
    public Object d;
    /** Actor: the counters.CounterRef of messages still to handle. */
    public Object e_2;

    /** Documents view: each key's remote document with the user's pending mutations laid over it; a missing or deleted one has empty data. */
    public Map<DocumentKey, Document> I(KeySet keys) {
        Map<DocumentKey, Document> docs = new TreeMap<>();
        List<MutationBatch> batches = ((MutationQueue) b).getAllBatches();
        for (DocumentKey key : keys) {
            Document doc = ((Persistence) c).remoteDocuments.get(key);
            for (MutationBatch batch : batches) {
                for (Mutation mutation : (List<Mutation>) batch.mutations) {
                    if (mutation.key.equals(key)) {
                        doc = new Document(key, mutation.value);
                    }
                }
            }
            docs.put(key, doc != null && doc.data != null ? doc : new Document(key, new ProtoValue(Collections.emptyMap())));
        }
        return docs;
    }
}
