package datastore;

/** What a data store holds: not read yet, data, a read error, or final. */
public abstract class StoreState {
}
