/*
 * Holds a batch's mutation list in a field typed Object.
 */
package mutation;

import java.util.List;

// Mutations written together.
public class MutationBatch {
    public final Object mutations;

    public MutationBatch(List<Mutation> mutations) {
        this.mutations = mutations;
    }
}
