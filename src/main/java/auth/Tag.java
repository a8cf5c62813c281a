/*
 * Wraps one string in a public final field set at construction.
 */
package auth;

public final class Tag {
    public final String text;

    public Tag(String text) {
        this.text = text;
    }
}
