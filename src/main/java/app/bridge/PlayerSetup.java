/*
 * Kotlin Function1 with two modes, set by the constructor used. The path-only constructor
 * configures a MediaPlayer to play that path once. The SettingsStore constructor writes the path
 * into a PreferenceEditor under SettingsStore.valueKey and then applies it through
 * SettingsStore.applyValue.
 */
package app.bridge;

import android.media.MediaPlayer;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import prefs.PreferenceEditor;
import settings.SettingsStore;

public final class PlayerSetup implements Function1 {
    public final int kind;
    public final String path;

    public PlayerSetup(String path) {
        this.kind = 0;
        this.path = path;
    }

    public PlayerSetup(SettingsStore store, String path) {
        this.kind = 1;
        this.path = path;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                MediaPlayer player = (MediaPlayer) obj;
                try {
                    player.setDataSource(path);
                } catch (IOException e) {
                    // The checked IOException from setDataSource is rethrown unchanged, because
                    // invoke cannot declare it.
                    throw sneakyThrow(e);
                }
                // With looping off, the player's completion listener fires when the file ends.
                player.setLooping(false);
                return Unit.INSTANCE;
            }
            default: {
                PreferenceEditor editor = (PreferenceEditor) obj;
                editor.put(SettingsStore.valueKey, path);
                SettingsStore.applyValue(editor, path);
                return null;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
