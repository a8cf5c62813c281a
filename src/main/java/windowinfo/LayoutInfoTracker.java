/*
 * Holds the LayoutBackend it is given, unchanged, as a public final field.
 */
package windowinfo;

import backend.LayoutBackend;

/** Follows the window layout of activities through the backend. */
public final class LayoutInfoTracker {
    public final LayoutBackend backend;

    public LayoutInfoTracker(LayoutBackend backend) {
        this.backend = backend;
    }
}
