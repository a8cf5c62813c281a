/*
 * A static hook class with a single init method whose body is empty.
 */
package proto;

public final class ProtoSupport {
    /** Setup before protos are used; these plain value classes need none, so it may run any number of times. */
    public static void init() {
    }
}
