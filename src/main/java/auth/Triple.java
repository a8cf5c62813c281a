/*
 * Holds three strings in public final fields, assigned once by the constructor in argument order.
 */
package auth;

public final class Triple {
    public final String first;
    public final String second;
    public final String third;

    public Triple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
