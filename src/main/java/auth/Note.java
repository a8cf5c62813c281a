/*
 * Wraps one string in a public final field set at construction.
 */
package auth;

public final class Note {
    public final String text;

    public Note(String text) {
        this.text = text;
    }
}
