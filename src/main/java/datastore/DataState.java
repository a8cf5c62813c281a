/*
 * A stored value with its version; readState creates version 0, and each successful update adds
 * one.
 */
package datastore;

public final class DataState extends StoreState {
    public final Object value;
    /** Counts the updates, so that a newer state can be told from the one a collector started with. */
    public final int version;

    public DataState(Object value, int version) {
        this.value = value;
        this.version = version;
    }
}
