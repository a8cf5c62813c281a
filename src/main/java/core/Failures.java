/*
 * throwOnFailure rethrows the exception boxed in an ErrorResult, and any other value returns
 * normally.
 */
package core;

import results.ErrorResult;

public final class Failures {
    private Failures() {}

    /** Throws the boxed exception when the result is a failure. */
    public static void throwOnFailure(Object result) {
        if (result instanceof ErrorResult) {
            Failures.<RuntimeException>sneakyThrow(((ErrorResult) result).exception);
        }
    }

    /**
     * The cast to T is erased, so checked exceptions leave without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
