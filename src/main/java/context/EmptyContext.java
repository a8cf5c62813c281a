/*
 * The single context with no elements: get finds nothing for any key, and removing a key gives
 * back the same instance.
 */
package context;

public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public Element get(Key key) {
        return null;
    }

    @Override
    public ExecutionContext minusKey(Key key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyContext";
    }
}
