/*
 * Sends a snapshot to each QueryListener in its listener set.
 */
package app.store;

import java.util.ArrayList;
import java.util.HashSet;

// Hands snapshots to the listeners in its set.
public final class EventManager {
    public Object listeners = new HashSet<>();

    void raise(Object snapshot) {
        // listeners must hold a HashSet or this cast fails. The copy lets a listener add or remove
        // listeners during onEvent.
        for (Object listener : new ArrayList<>((HashSet) listeners)) {
            // Other entries are skipped, and the error passed is always null.
            if (listener instanceof QueryListener) {
                ((QueryListener) listener).onEvent(snapshot, null);
            }
        }
    }
}
