/*
 * concat puts the prefix before the int, the reverse of its parameter order.
 */
package text;

public final class TextFormat {
    private TextFormat() {
    }

    /** The prefix followed by the value, e.g. "Invalid position: 7". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
