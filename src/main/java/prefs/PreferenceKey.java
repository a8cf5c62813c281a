/*
 * Adds nothing to PrefKey; equality still depends on the name alone.
 */
package prefs;

/**
 * The name the settings code uses for a PrefKey.
 */
public class PreferenceKey extends PrefKey {
    public PreferenceKey(String name) {
        super(name);
    }
}
