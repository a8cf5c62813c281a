/*
 * The filter operators; IN is the only one.
 */
package app.store;

public enum FilterOperator {
    IN
}
