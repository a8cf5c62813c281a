/*
 * parse throws TokenParseException for null, empty or whitespace-only input, but keeps the string
 * untrimmed, so " a " stays " a ".
 */
package app.parcel;

/** A non-blank token string, as read from a parcel. */
public final class Token {
    public final String value;

    private Token(String value) {
        this.value = value;
    }

    public static Token parse(String s) throws TokenParseException {
        if (s == null || s.trim().isEmpty()) {
            throw new TokenParseException("Bad token: " + s);
        }
        return new Token(s);
    }
}
