/*
 * Checked exception that Mode.fromInt throws for a negative code.
 */
package app.parcel;

public class ModeException extends Exception {
    public ModeException(String message) {
        super(message);
    }
}
