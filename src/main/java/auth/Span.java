/*
 * Bundles two strings, a long and a third string as public final fields, assigned once in
 * constructor argument order.
 */
package auth;

public final class Span {
    public final String first;
    public final String second;
    public final long value;
    public final String third;

    public Span(String first, String second, long value, String third) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.third = third;
    }
}
