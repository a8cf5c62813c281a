package context;

/**
 * Identifies one element of an ExecutionContext. Keys are compared by identity.
 */
public interface Key {
}
