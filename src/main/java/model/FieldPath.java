/*
 * A value type for nested field paths, compared and hashed by its segment list.
 */
package model;

import java.util.Arrays;
import java.util.List;

// A path to a field inside a document, one segment per nesting level.
public final class FieldPath {
    public final List<String> segments;

    public FieldPath(String... segments) {
        // Cloning keeps later writes to the caller's varargs array from changing this path; the
        // list is fixed-size.
        this.segments = Arrays.asList(segments.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldPath && segments.equals(((FieldPath) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        // ("a", "b") prints "a.b", as does the single segment "a.b", yet the two paths are not
        // equal.
        return String.join(".", segments);
    }
}
