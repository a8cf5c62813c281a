/*
 * Adds no behaviour: construction copies the map exactly as PreferenceEditor does.
 */
package prefs;

import java.util.Map;

/**
 * The name the stats and settings code use for a PreferenceEditor.
 */
public class MutablePrefs extends PreferenceEditor {
    public MutablePrefs(Map<PrefKey, Object> values) {
        super(values);
    }
}
