/*
 * Keeps document keys in a TreeSet ordered by DocumentKey's natural ordering, and never changes a
 * set once it is built. insert returns a fresh copy, and iteration goes through a read-only view.
 */
package collection;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import model.DocumentKey;

// An immutable sorted set of document keys.
public final class KeySet implements Iterable<DocumentKey> {
    private final TreeSet<DocumentKey> keys;

    public KeySet() {
        this(new TreeSet<>());
    }

    private KeySet(TreeSet<DocumentKey> keys) {
        this.keys = keys;
    }

    /** A new set that also holds key; this one is left as it is. */
    public KeySet insert(DocumentKey key) {
        // Copying leaves every earlier KeySet unchanged so it can be shared. Inserting a key that
        // is already present yields an equal copy.
        TreeSet<DocumentKey> copy = new TreeSet<>(keys);
        copy.add(key);
        return new KeySet(copy);
    }

    @Override
    public Iterator<DocumentKey> iterator() {
        // The unmodifiable view makes iterator().remove throw UnsupportedOperationException. Keys
        // come out in sorted order.
        return Collections.unmodifiableSet(keys).iterator();
    }
}
