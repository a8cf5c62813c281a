/*
 * Kotlin Function1 that points a MediaPlayer at a raw resource in the AlarmService's own package
 * and sets it to loop.
 */
package app.bridge;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.islamforall.app.AlarmService;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResourcePlayerInit implements Function1 {
    public final AlarmService alarmService;
    public final int resourceId;

    public ResourcePlayerInit(AlarmService alarmService, int resourceId) {
        this.alarmService = alarmService;
        this.resourceId = resourceId;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaPlayer player = (MediaPlayer) obj;
        Context context = this.alarmService;
        try {
            player.setDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + this.resourceId));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        // Looping makes the sound repeat until the player is stopped, so completion is never
        // reported.
        player.setLooping(true);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
