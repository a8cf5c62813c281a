/*
 * Keys compare by identity, so the private constructor leaves INSTANCE as the only usable key.
 */
package context;

/**
 * The key every dispatcher is held under.
 */
public final class InterceptorKey implements Key {
    public static final InterceptorKey INSTANCE = new InterceptorKey();

    private InterceptorKey() {
    }
}
