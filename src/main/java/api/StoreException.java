/*
 * A checked store failure that carries an ErrorCode, in its public code field, alongside the
 * message.
 */
package api;

public final class StoreException extends Exception {
    public final ErrorCode code;

    public StoreException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
