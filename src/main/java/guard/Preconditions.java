/*
 * Static argument checks: checkNotEmpty throws IllegalArgumentException for null or "" alike and
 * otherwise returns its argument, so it can wrap an expression inline.
 */
package guard;

public final class Preconditions {
    private Preconditions() {
    }

    public static String checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
