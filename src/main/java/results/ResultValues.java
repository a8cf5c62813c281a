/*
 * exceptionOrNull unwraps an ErrorResult and returns null for any other value, null included.
 */
package results;

public final class ResultValues {
    private ResultValues() {}

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof ErrorResult ? ((ErrorResult) value).exception : null;
    }
}
