/*
 * Declares one callback that receives a loaded Typeface; TextHelper implements it through
 * FontTarget.
 */
package widget;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
