package subtitle;

/** Marks the spanned text as styled; it carries no values. */
public final class StyleSpan {
}
