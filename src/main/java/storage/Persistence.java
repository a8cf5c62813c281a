/*
 * Keeps remote documents, field indexes and mutation queues in plain hash maps and sets. Each user
 * uid gets one queue, created on first request and reused after that. runTask runs the task on the
 * calling thread; its log line at level 1 appears only when Logger.level has been lowered to 1.
 */
package storage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import auth.User;
import local.MutationQueue;
import model.Document;
import model.DocumentKey;
import util.Logger;

// The local store's in-memory data: remote documents, field indexes and each user's mutation queue.
public final class Persistence {
    public final Map<DocumentKey, Document> remoteDocuments = new HashMap<>();
    public final Set<Object> fieldIndexes = new HashSet<>();
    private final Map<String, MutationQueue> queues = new HashMap<>();

    public MutationQueue getMutationQueue(User user) {
        return queues.computeIfAbsent(user.uid, uid -> new MutationQueue());
    }

    /** Runs task at once, as the transaction named label. */
    public void runTask(String label, Runnable task) {
        Logger.log(1, "Persistence", "Starting transaction: %s", label);
        task.run();
    }
}
