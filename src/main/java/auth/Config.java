/*
 * Bundles eight strings, two booleans and an int in public final fields, all assigned once by the
 * constructor.
 */
package auth;

public final class Config {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final boolean firstFlag;
    public final String fifth;
    public final boolean secondFlag;
    public final String sixth;
    public final int number;
    public final String seventh;
    public final String eighth;

    /**
     * Arguments are stored in the order passed, and the booleans and the int sit between strings,
     * so callers must match this positional order exactly.
     */
    public Config(String first, String second, String third, String fourth, boolean firstFlag, String fifth,
            boolean secondFlag, String sixth, int number, String seventh, String eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstFlag = firstFlag;
        this.fifth = fifth;
        this.secondFlag = secondFlag;
        this.sixth = sixth;
        this.number = number;
        this.seventh = seventh;
        this.eighth = eighth;
    }
}
