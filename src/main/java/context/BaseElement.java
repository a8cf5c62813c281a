/*
 * Base for context elements; it stores the key each element is found under.
 */
package context;

public abstract class BaseElement implements Element {
    public final Key contextKey;

    protected BaseElement(Key key) {
        this.contextKey = key;
    }
}
