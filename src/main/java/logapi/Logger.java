/*
 * A one-method error sink; AppLogger writes it to the Android log.
 */
package logapi;

public interface Logger {
    void error(String message, String detail, Throwable error);
}
