/*
 * failWith always throws IllegalArgumentException, with the prefix followed by the value, and
 * never returns.
 */
package util;

public final class Errors {
    private Errors() {
    }

    public static void failWith(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
