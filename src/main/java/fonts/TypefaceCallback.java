/*
 * Moves font-load results onto the main thread: onTypefaceLoaded posts a TaskRunnable of kind 1,
 * carrying this callback and the typeface, to a Handler on the main looper, so the hand-off runs
 * later there rather than on the loading thread.
 */
package fonts;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.runtime.TaskRunnable;

import widget.TypefaceTarget;

/**
 * Hands a font loaded in the background to its receiver on the main thread.
 */
public final class TypefaceCallback {
    public final TypefaceTarget receiver;

    public TypefaceCallback(TypefaceTarget receiver) {
        this.receiver = receiver;
    }

    public void onTypefaceLoaded(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(1, this, typeface));
    }
}
