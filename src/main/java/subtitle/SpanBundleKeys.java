/*
 * spanToBundle records one span by its start, end and flags, all read from the Spanned, plus a
 * caller-chosen type code and a params bundle. The span object itself is not stored.
 */
package subtitle;

import android.os.Bundle;
import android.text.Spanned;

/** Keys of the bundle that stores one custom span of a cue's text. */
public final class SpanBundleKeys {
    public static final String KEY_START = "s";
    public static final String KEY_END = "e";
    public static final String KEY_FLAGS = "f";
    public static final String KEY_TYPE = "t";
    public static final String KEY_PARAMS = "p";

    private SpanBundleKeys() {}

    /** The span's range and flags in spanned, its type code and its params (null for none). */
    public static Bundle spanToBundle(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        // getSpanStart and getSpanEnd give -1 for a span not attached to spanned, and that -1 is
        // stored as is.
        bundle.putInt(KEY_START, spanned.getSpanStart(span));
        bundle.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(KEY_TYPE, type);
        // A null params bundle is stored as null under KEY_PARAMS.
        bundle.putBundle(KEY_PARAMS, params);
        return bundle;
    }
}
