/*
 * Describes one listen as a value: two Targets with the same path string and equal filter lists
 * are equal and hash alike, so they can key maps and sets.
 */
package app.store;

import java.util.List;
import java.util.Objects;

// What a listen asks for: the documents under path that pass every filter.
public final class Target {
    public final String path;
    public final List<Filter> filters;

    public Target(String path, List<Filter> filters) {
        this.path = path;
        this.filters = filters;
    }

    @Override
    public boolean equals(Object o) {
        // Filter order counts, because List.equals compares element by element, so the same
        // filters in another order make a different target.
        return o instanceof Target && path.equals(((Target) o).path) && filters.equals(((Target) o).filters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, filters);
    }

    @Override
    public String toString() {
        return "Target(" + path + ", " + filters + ")";
    }
}
