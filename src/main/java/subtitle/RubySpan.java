/*
 * Stores the annotation text and an int position as given; KEY_TEXT and KEY_POSITION name them in
 * a bundle.
 */
package subtitle;

/** Ruby (annotation) text shown at a position relative to the spanned text. */
public final class RubySpan {
    public static final String KEY_TEXT = "t";
    public static final String KEY_POSITION = "p";

    public final String text;
    public final int position;

    public RubySpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
