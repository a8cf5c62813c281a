/*
 * A lookup of elements by key, plus removal of a key giving a context without it.
 */
package context;

public interface ExecutionContext {
    /** The element held under key, or null. */
    Element get(Key key);

    /** This context without the element held under key. */
    ExecutionContext minusKey(Key key);
}
