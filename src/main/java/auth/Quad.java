/*
 * Bundles four strings and one boolean in public final fields, assigned once by the constructor in
 * argument order, with no checks on null.
 */
package auth;

public final class Quad {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final boolean flag;

    public Quad(String first, String second, String third, String fourth, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
    }
}
