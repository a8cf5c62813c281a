package datastore;

/** The store takes no more reads or updates. */
public final class FinalState extends StoreState {
}
