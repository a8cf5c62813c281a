/*
 * Immutable holder for a subtitle cue's text, bitmap, placement, sizing and window color, filled
 * by one constructor that takes every field in order. The FIELD constants are the bundle keys, one
 * short string per field, under which these values are stored; CueAdapterTest round-trips a cue
 * through them.
 */
package subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A subtitle cue: text and/or a bitmap with its placement. Unset floats are -Float.MAX_VALUE and
 * unset ints Integer.MIN_VALUE. Text, bitmap and alignments may each be null.
 */
public final class Cue {
    public static final String FIELD_TEXT = "0";
    public static final String FIELD_TEXT_ALIGNMENT = "1";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "2";
    public static final String FIELD_BITMAP_PARCELABLE = "3";
    public static final String FIELD_LINE = "4";
    public static final String FIELD_LINE_TYPE = "5";
    public static final String FIELD_LINE_ANCHOR = "6";
    public static final String FIELD_POSITION = "7";
    public static final String FIELD_POSITION_ANCHOR = "8";
    public static final String FIELD_TEXT_SIZE_TYPE = "9";
    public static final String FIELD_TEXT_SIZE = "a";
    public static final String FIELD_SIZE = "b";
    public static final String FIELD_BITMAP_HEIGHT = "c";
    public static final String FIELD_WINDOW_COLOR = "d";
    public static final String FIELD_WINDOW_COLOR_SET = "e";
    public static final String FIELD_VERTICAL_TYPE = "f";
    public static final String FIELD_SHEAR_DEGREES = "g";
    public static final String FIELD_CUSTOM_SPANS = "h";
    public static final String FIELD_BITMAP_BYTES = "i";

    /**
     * May be a Spanned carrying RubySpan, ColorSpan and StyleSpan instances; the bundle form keeps
     * their ranges and flags.
     */
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    /**
     * Tells whether windowColor holds a chosen color; with no color stored, CueAdapterTest expects
     * false here and 0xFF000000 in windowColor.
     */
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    /**
     * Shear angle in degrees; the bundle form gives 0 when it is absent, not an unset marker.
     */
    public final float shearDegrees;

    /**
     * Every argument goes straight into the field of the same name with no checks, so callers must
     * pass -Float.MAX_VALUE or Integer.MIN_VALUE themselves for anything unset.
     */
    public Cue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
            int verticalType, float shearDegrees) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
