/*
 * An immutable pairing of a document key with the value written to it.
 */
package mutation;

import model.DocumentKey;
import proto.ProtoValue;

// A local write to one document: its new fields, or null to delete it.
public final class Mutation {
    public final DocumentKey key;
    public final ProtoValue value;

    public Mutation(DocumentKey key, ProtoValue value) {
        this.key = key;
        this.value = value;
    }
}
