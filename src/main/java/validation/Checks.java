/*
 * failFormat always throws IllegalArgumentException with the String.format result as its message.
 */
package validation;

public final class Checks {
    private Checks() {
    }

    public static void failFormat(String format, Object... args) {
        throw new IllegalArgumentException(String.format(format, args));
    }
}
