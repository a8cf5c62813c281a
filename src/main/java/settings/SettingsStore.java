/*
 * Holds one data store built with a scope of EmptyCoroutineContext and an empty map as its initial
 * data, and one preference key named "path". applyValue removes that key from the editor when
 * given an empty string.
 */
package settings;

import coroutines.Scope;
import datastore.StoreImpl;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import prefs.PreferenceEditor;
import prefs.PreferenceKey;

/** The app's settings: preferences kept in a data store. */
public final class SettingsStore {
    public static final PreferenceKey valueKey = new PreferenceKey("path");

    public final StoreImpl dataStore = new StoreImpl((Scope) () -> EmptyCoroutineContext.INSTANCE, Collections::emptyMap);

    /** An empty path stands for the bundled sound, so it clears the setting. */
    public static void applyValue(PreferenceEditor editor, String value) {
        if (value.isEmpty()) {
            editor.remove(valueKey);
        }
    }
}
