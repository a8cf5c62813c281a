/*
 * Pairs two strings with two booleans in public final fields, set once by the constructor in
 * argument order.
 */
package auth;

public final class Flags {
    public final String first;
    public final String second;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public Flags(String first, String second, boolean firstFlag, boolean secondFlag) {
        this.first = first;
        this.second = second;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
