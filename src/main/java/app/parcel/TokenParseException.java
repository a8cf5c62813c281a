/*
 * Checked exception that Token.parse throws for a null or blank token.
 */
package app.parcel;

public class TokenParseException extends Exception {
    public TokenParseException(String message) {
        super(message);
    }
}
