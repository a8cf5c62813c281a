/*
 * Identifies a document by its path string and compares, orders and hashes by that string alone,
 * so equals, hashCode and compareTo always agree.
 */
package model;

import collection.KeySet;

// The path of one document, ordered by path.
public final class DocumentKey implements Comparable<DocumentKey> {
    public static final KeySet EMPTY_KEY_SET = new KeySet();

    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(DocumentKey other) {
        // This is plain String order by UTF-16 code unit: "a/b" sorts before "a/c", and "a/b"
        // sorts before "a/b/c" because it is a prefix.
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
