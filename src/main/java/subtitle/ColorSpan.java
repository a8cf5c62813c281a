/*
 * The KEY constants are the bundle names for these three values. The values themselves are plain
 * ints stored as given, with no range check.
 */
package subtitle;

/** Emphasis marks over the spanned text: their shape, fill and position. */
public final class ColorSpan {
    public static final String KEY_SHAPE = "s";
    public static final String KEY_FILL = "f";
    public static final String KEY_POSITION = "p";

    public final int shape;
    public final int fill;
    public final int position;

    public ColorSpan(int shape, int fill, int position) {
        this.shape = shape;
        this.fill = fill;
        this.position = position;
    }
}
