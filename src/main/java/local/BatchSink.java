/*
 * Accepts pending batches one at a time; MutationQueue appends each to its list.
 */
package local;

import batch.PendingBatch;

public interface BatchSink {
    void accept(PendingBatch batch);
}
