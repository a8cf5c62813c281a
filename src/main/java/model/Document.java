/*
 * Pairs a document key with its field data, both fixed when the object is built.
 */
package model;

import proto.ProtoValue;

// A document: its key and its fields as a map value, empty where there is no document (missing or deleted), never null.
public final class Document {
    public final DocumentKey key;
    public final ProtoValue data;

    public Document(DocumentKey key, ProtoValue data) {
        this.key = key;
        this.data = data;
    }
}
