/*
 * An immutable set of four option values, three strings and a Boolean flag, stored as given.
 */
package app.parcel;

public final class Options {
    public final String first;
    /** Null when absent, so it holds three states. */
    public final Boolean flag;
    public final String third;
    public final String fourth;

    public Options(String first, Boolean flag, String third, String fourth) {
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
    }
}
