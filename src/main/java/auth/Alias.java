/*
 * Wraps one string in a public final field set at construction.
 */
package auth;

public final class Alias {
    public final String text;

    public Alias(String text) {
        this.text = text;
    }
}
