/*
 * The error codes a StoreException carries; CANCELLED is the only one.
 */
package api;

public enum ErrorCode {
    CANCELLED
}
