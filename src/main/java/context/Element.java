package context;

/**
 * One element of a context; an element is also a context holding only itself.
 */
public interface Element extends ExecutionContext {
}
