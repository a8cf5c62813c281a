/*
 * The single state a store has before its first read.
 */
package datastore;

public final class UninitializedState extends StoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {}
}
