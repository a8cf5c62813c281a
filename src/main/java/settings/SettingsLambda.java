/*
 * Captures a key and a long value. invoke casts its first argument to PreferenceEditor, stores the
 * value under the key and returns UnitValue.INSTANCE, with no use of its second argument.
 */
package settings;

import functions.TwoArgFunction;
import kotlin.coroutines.Continuation;
import prefs.PreferenceEditor;
import prefs.PreferenceKey;
import results.UnitValue;

/** Kind 0 is an edit block: it sets the value under the key in the preferences being edited. */
public final class SettingsLambda implements TwoArgFunction {
    public final PreferenceKey key;
    public final long value;

    public SettingsLambda(PreferenceKey key, long value, Continuation<?> completion, int kind) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke(Object prefs, Object completion) {
        ((PreferenceEditor) prefs).set(key, value);
        return UnitValue.INSTANCE;
    }
}
