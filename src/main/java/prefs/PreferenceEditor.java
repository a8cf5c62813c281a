/*
 * A thread-safe map editor: it copies the map it is built from, so edits never reach the caller's
 * map, and every read and write locks on the instance.
 */
package prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences being edited: values held by PrefKey.
 */
public class PreferenceEditor {
    private final Map<PrefKey, Object> values;

    public PreferenceEditor(Map<PrefKey, Object> values) {
        this.values = new HashMap<>(values);
    }

    /**
     * put is an unsynchronized alias that takes the lock through set.
     */
    public void put(PrefKey key, Object value) {
        set(key, value);
    }

    public synchronized void set(PrefKey key, Object value) {
        values.put(key, value);
    }

    public synchronized void remove(PrefKey key) {
        values.remove(key);
    }

    /** A copy of the values, so the caller may edit while it iterates. */
    public synchronized Map asMap() {
        return new HashMap<>(values);
    }
}
