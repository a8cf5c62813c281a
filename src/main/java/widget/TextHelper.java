/*
 * applyTypeface posts a TaskRunnable to the main looper, holding the typeface and only a weak
 * reference to this helper, so a pending font does not keep the helper, or its view, reachable.
 */
package widget;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.runtime.TaskRunnable;
import util.FontTarget;

import java.lang.ref.WeakReference;

/**
 * Sets a font loaded in the background on its text view, if the view still waits for one.
 */
public final class TextHelper implements FontTarget {
    public final TextView view;
    public boolean fontPending;
    public Typeface typeface;

    public TextHelper(TextView view) {
        this.view = view;
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(13, new WeakReference<>(this), typeface));
    }
}
