/*
 * Wraps a name that prints between angle brackets, e.g. name "a" prints as <a>.
 */
package scheduling;

/**
 * A named symbol compared by identity.
 */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
