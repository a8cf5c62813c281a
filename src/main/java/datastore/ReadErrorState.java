/*
 * Keeps the exception thrown by the store's read, so consume can rethrow it.
 */
package datastore;

public final class ReadErrorState extends StoreState {
    public final Throwable error;

    public ReadErrorState(Throwable error) {
        this.error = error;
    }
}
