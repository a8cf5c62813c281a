/*
 * Keeps batches in arrival order and exposes the write stream's token as a public field, which
 * start clears only when no batches remain.
 */
package local;

import java.util.ArrayList;
import java.util.List;

import batch.PendingBatch;
import com.google.protobuf.ByteString;
import mutation.MutationBatch;

// One user's pending batches, oldest first, and the write stream's last token.
public final class MutationQueue implements BatchSink {
    private final List<MutationBatch> batches = new ArrayList<>();
    public ByteString lastStreamToken;

    public List<MutationBatch> getAllBatches() {
        // Returns a copy, so callers can iterate while batches are added; the batch objects
        // themselves are shared, not copied.
        return new ArrayList<>(batches);
    }

    @Override
    public void accept(PendingBatch batch) {
        batches.add(batch);
    }

    public void setLastStreamToken(ByteString token) {
        lastStreamToken = token;
    }

    /** An empty queue has nothing to resume, so its stream token is dropped. */
    public void start() {
        if (batches.isEmpty()) {
            lastStreamToken = null;
        }
    }
}
