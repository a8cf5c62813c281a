/*
 * Pairs two strings in public final fields, set once by the constructor.
 */
package auth;

public final class Version {
    public final String first;
    public final String second;

    public Version(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
