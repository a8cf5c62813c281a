/*
 * The sort order of an ORDER BY term, either ascending or descending.
 */
package query;

public enum Direction {
    ASCENDING,
    DESCENDING
}
