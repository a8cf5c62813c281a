/*
 * Marks a locally written MutationBatch. It adds no state and passes the mutation list straight to
 * MutationBatch.
 */
package batch;

import java.util.List;

import mutation.Mutation;
import mutation.MutationBatch;

// A batch written locally and waiting to be sent.
public final class PendingBatch extends MutationBatch {
    public PendingBatch(List<Mutation> mutations) {
        super(mutations);
    }
}
