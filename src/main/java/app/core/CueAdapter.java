/*
 * Packs several unrelated behaviours into one class, chosen by the constant kind fixed at
 * construction. As a Transformer, apply rebuilds a Cue from a Bundle (kind 2), flattens a Cue into
 * a Bundle (kind 3) or reads a timestamp (any other kind). As e0_2, a passes its second argument
 * to a success holder's callback (kind 18) or a failure holder's (any other kind). get ignores
 * kind and builds a frame-processor factory by reflection. Kind 2 reads the keys kind 3 writes:
 * text, custom spans under type codes 1 to 3, layout fields and the bitmap as PNG bytes. The
 * static helpers each build a message and throw, with sneakyThrow letting checked exceptions
 * escape undeclared methods.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import app.runtime.RuntimeWrapper;

import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;
import com.google.firebase.storage.e0_2;
import com.google.firebase.storage.w_2;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import subtitle.Cue;
import subtitle.SpanBundleKeys;
import subtitle.StyleSpan;
import subtitle.RubySpan;
import subtitle.ColorSpan;

import effect.FrameProcessor;

import timing.Timestamped;

import checks.ImageCompression;

import listeners.SuccessListenerHolder;
import listeners.FailureListenerHolder;

import function.Transformer;
import function.InstanceProvider;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * تنفيذات متعددة يختار سلوكها {@link #kind}، مع دوال مساعدة لرمي الاستثناءات.
 */
public final class CueAdapter implements Transformer, InstanceProvider, e0_2 {
    /**
     * Chooses the branch in a (18 versus all others) and in apply (2, 3, or all others); unmatched
     * values fall into the default branches and never fail.
     */
    public final int kind;

    public CueAdapter(int kind) { this.kind = kind;}

    public static void throwNoSuchElement(){
        throw new NoSuchElementException();
    }
    /**
     * Example: length 70 with limit 64 gives "Length too large: 70 > 64".
     */
    public static void throwLengthTooLarge(final int length, final int limit) {
        throw new IllegalArgumentException("Length too large: " + length + " > " + limit);
    }

    public static void throwInternalError(final int n, final int length, final Throwable t) {
        // Routed through sneakyThrow so the zzce instance escapes unchanged, whatever its
        // exception type, without a throws clause.
        throw sneakyThrow(new zzce(n, length, t));
    }

    public static void throwNullSubfield(final int position, final Object object) {
        throw new IllegalStateException("Source subfield " + position + " is present but null: " + object);
    }

    public static void throwIndexOutOfBounds(int index, final StringBuilder stringBuilder) {
        // The caller supplies the prefix already in the builder; "Index: " with 5 gives "Index:
        // 5". The builder is left modified.
        stringBuilder.append(index);
        throw new IndexOutOfBoundsException(stringBuilder.toString());
    }

    public static void throwUtf8LengthOverflow(final long encodedLength) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + encodedLength);
    }

    public static void throwIllegalStateWithValue(final Object value, final String prefix) {
        // The value goes last in the message, with the prefix first: (7, "count=") gives
        // "count=7".
        final String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateFromBuilder(final Object obj, final StringBuilder builder) {
        // Like the previous helper, but appends to a builder the caller already filled, and
        // mutates it.
        builder.append(obj);
        final String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwGeneralSecurity(final String message) {
        // GeneralSecurityException is a checked exception; sneakyThrow lets it leave this void
        // method, which declares none.
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    public static void throwIllegalArgumentWithValues(final String prefix, final Object a, final Object b, final Object c) {
        // The three values are joined with no separators: ("v", 1, 2, 3) gives "v123".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(a).append(b).append(c).toString());
    }

    public static void throwRuntimeWithCause(final String prefix, final Object a, final Throwable throwable) {
        throw new RuntimeException(new StringBuilder(prefix).append(a).toString(), throwable);
    }

    public static void throwJsonSyntaxWithCause(final StringBuilder builder, final Object a, final Throwable cause) {
        builder.append(a);
        // Keeps the original cause attached to the JSON syntax error after appending the value to
        // the caller's builder.
        throw new JsonSyntaxException(builder.toString(), cause);
    }

    public static void throwWrapped(final Throwable cause) {
        throw new RuntimeWrapper(cause);
    }

    public static void throwIllegalStateEmpty() {
        throw new IllegalStateException();
    }

    public static void throwIllegalArgumentWithValue(final Object message, final String prefix) {
        // Same prefix-then-value order as throwIllegalStateWithValue, but as an
        // IllegalArgumentException.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(message).toString());
    }

    public static void throwProtocolError(final String charSequence) {
        // Both protocol helpers go through sneakyThrow so their exception types need no throws
        // clause.
        throw sneakyThrow(new zznn(charSequence));
    }

    public static void throwInvalidWireType() {
        throw sneakyThrow(new zznm("Protocol message tag had invalid wire type."));
    }

    public static void throwIllegalStateWithPrefix(final Object value, final String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwRuntime(final String methodName) {
        throw new RuntimeException(methodName);
    }

    public static void throwJsonIOWithValue(final Object o, final String s) {
        // Calls toString directly, so a null value throws NullPointerException instead of
        // appending "null".
        throw new JsonIOException(new StringBuilder(s).append(o.toString()).toString());
    }

    @Override
    public void a(Object first, Object second) {
        // Both branches cast first to the holder type and second to w_2; a wrong argument type
        // throws ClassCastException before any callback runs.
        switch (kind) {
            case 18: {
                SuccessListenerHolder holder = (SuccessListenerHolder) first;
                w_2 snapshot = (w_2) second;
                holder.callback.invoke(snapshot);
                return;
            }
            default: {
                FailureListenerHolder holder = (FailureListenerHolder) first;
                w_2 snapshot = (w_2) second;
                holder.callback.invoke(snapshot);
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 2: {
                // إعادة بناء Cue من Bundle
                Bundle bundle = (Bundle) o;
                // A null text skips span rebuilding but still produces a Cue.
                CharSequence text = bundle.getCharSequence(Cue.FIELD_TEXT);
                if (text != null) {
                    ArrayList spanBundles = bundle.getParcelableArrayList(Cue.FIELD_CUSTOM_SPANS);
                    if (spanBundles != null) {
                        // Span objects are attached to this spannable copy, which replaces the
                        // text passed on to the Cue.
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        int size = spanBundles.size();
                        int index = 0;
                        while (index < size) {
                            Bundle spanBundle = (Bundle) spanBundles.get(index);
                            index++;
                            int start = spanBundle.getInt(SpanBundleKeys.KEY_START);
                            int end = spanBundle.getInt(SpanBundleKeys.KEY_END);
                            int flags = spanBundle.getInt(SpanBundleKeys.KEY_FLAGS);
                            // A missing type reads as -1 and, like any unknown code, falls to the
                            // default branch, so that span is dropped without error.
                            int type = spanBundle.getInt(SpanBundleKeys.KEY_TYPE, -1);
                            Bundle params = spanBundle.getBundle(SpanBundleKeys.KEY_PARAMS);
                            switch (type) {
                                case 1:
                                    // A ruby span whose parameters lack text fails here with
                                    // NullPointerException.
                                    spannable.setSpan(new RubySpan(
                                            Objects.requireNonNull(params.getString(RubySpan.KEY_TEXT)),
                                            params.getInt(RubySpan.KEY_POSITION)), start, end, flags);
                                    break;
                                case 2:
                                    spannable.setSpan(new ColorSpan(params.getInt(ColorSpan.KEY_SHAPE),
                                            params.getInt(ColorSpan.KEY_FILL),
                                            params.getInt(ColorSpan.KEY_POSITION)), start, end, flags);
                                    break;
                                case 3:
                                    // Style spans carry no parameters, matching kind 3, which
                                    // writes null params for them.
                                    spannable.setSpan(new StyleSpan(), start, end, flags);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment =
                        (Layout.Alignment) bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT);
                // A parcelled bitmap wins; otherwise encoded bytes (the form kind 3 writes) are
                // decoded, and bytes that fail to decode leave the bitmap null.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.FIELD_BITMAP_PARCELABLE);
                if (bitmap == null) {
                    byte[] bytes = bundle.getByteArray(Cue.FIELD_BITMAP_BYTES);
                    if (bytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                }
                float line;
                int lineType;
                // Line and line type must both be present or both fall back, to -Float.MAX_VALUE
                // and Integer.MIN_VALUE, so a value never pairs with the wrong type.
                if (bundle.containsKey(Cue.FIELD_LINE) && bundle.containsKey(Cue.FIELD_LINE_TYPE)) {
                    line = bundle.getFloat(Cue.FIELD_LINE);
                    lineType = bundle.getInt(Cue.FIELD_LINE_TYPE);
                } else {
                    line = -Float.MAX_VALUE;
                    lineType = Integer.MIN_VALUE;
                }
                int lineAnchor = bundle.containsKey(Cue.FIELD_LINE_ANCHOR)
                        ? bundle.getInt(Cue.FIELD_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(Cue.FIELD_POSITION)
                        ? bundle.getFloat(Cue.FIELD_POSITION) : -Float.MAX_VALUE;
                int positionAnchor = bundle.containsKey(Cue.FIELD_POSITION_ANCHOR)
                        ? bundle.getInt(Cue.FIELD_POSITION_ANCHOR) : Integer.MIN_VALUE;
                float textSize;
                int textSizeType;
                // Same paired fallback as line and line type: one key without the other resets
                // both.
                if (bundle.containsKey(Cue.FIELD_TEXT_SIZE) && bundle.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Cue.FIELD_TEXT_SIZE);
                    textSizeType = bundle.getInt(Cue.FIELD_TEXT_SIZE_TYPE);
                } else {
                    textSize = -Float.MAX_VALUE;
                    textSizeType = Integer.MIN_VALUE;
                }
                float size = bundle.containsKey(Cue.FIELD_SIZE)
                        ? bundle.getFloat(Cue.FIELD_SIZE) : -Float.MAX_VALUE;
                float bitmapHeight = bundle.containsKey(Cue.FIELD_BITMAP_HEIGHT)
                        ? bundle.getFloat(Cue.FIELD_BITMAP_HEIGHT) : -Float.MAX_VALUE;
                int windowColor;
                boolean hasWindowColor;
                if (bundle.containsKey(Cue.FIELD_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Cue.FIELD_WINDOW_COLOR);
                    hasWindowColor = true;
                } else {
                    // Opaque black in ARGB is the fallback when no window color is stored.
                    windowColor = 0xFF000000;
                    hasWindowColor = false;
                }
                // The set flag holds only if stored true and a color is present; a stored true
                // with no color gives false.
                boolean windowColorSet = bundle.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false) && hasWindowColor;
                int verticalType = bundle.containsKey(Cue.FIELD_VERTICAL_TYPE)
                        ? bundle.getInt(Cue.FIELD_VERTICAL_TYPE) : Integer.MIN_VALUE;
                float shearDegrees = bundle.containsKey(Cue.FIELD_SHEAR_DEGREES)
                        ? bundle.getFloat(Cue.FIELD_SHEAR_DEGREES) : 0.0F;
                // The Cue constructor takes textSizeType before textSize, the reverse of the
                // locals' declaration order.
                return new Cue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor,
                        position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet,
                        windowColor, verticalType, shearDegrees);
            }
            case 3: {
                // تحويل Cue إلى Bundle
                Cue cue = (Cue) o;
                Bitmap bitmap = cue.bitmap;
                Bundle bundle = new Bundle();
                CharSequence text = cue.text;
                if (text != null) {
                    bundle.putCharSequence(Cue.FIELD_TEXT, text);
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        ArrayList spanBundles = new ArrayList<>();
                        // Spans are collected by class: ruby as type 1, color as type 2, then
                        // style as type 3. Each goes through spanToBundle with its parameters.
                        for (RubySpan span : spanned.getSpans(0, spanned.length(), RubySpan.class)) {
                            Bundle params = new Bundle();
                            params.putString(RubySpan.KEY_TEXT, span.text);
                            params.putInt(RubySpan.KEY_POSITION, span.position);
                            spanBundles.add(SpanBundleKeys.spanToBundle(spanned, span, 1, params));
                        }
                        for (ColorSpan span : spanned.getSpans(0, spanned.length(), ColorSpan.class)) {
                            Bundle params = new Bundle();
                            params.putInt(ColorSpan.KEY_SHAPE, span.shape);
                            params.putInt(ColorSpan.KEY_FILL, span.fill);
                            params.putInt(ColorSpan.KEY_POSITION, span.position);
                            spanBundles.add(SpanBundleKeys.spanToBundle(spanned, span, 2, params));
                        }
                        for (StyleSpan span : spanned.getSpans(0, spanned.length(), StyleSpan.class)) {
                            spanBundles.add(SpanBundleKeys.spanToBundle(spanned, span, 3, null));
                        }
                        // An empty list is not stored, so kind 2 finds no span list and keeps the
                        // text as it was saved.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, spanBundles);
                        }
                    }
                }
                bundle.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
                bundle.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                // Every scalar field is written unconditionally, so kind 2's missing-key fallbacks
                // never apply to Bundles made here.
                bundle.putFloat(Cue.FIELD_LINE, cue.line);
                bundle.putInt(Cue.FIELD_LINE_TYPE, cue.lineType);
                bundle.putInt(Cue.FIELD_LINE_ANCHOR, cue.lineAnchor);
                bundle.putFloat(Cue.FIELD_POSITION, cue.position);
                bundle.putInt(Cue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
                bundle.putInt(Cue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
                bundle.putFloat(Cue.FIELD_TEXT_SIZE, cue.textSize);
                bundle.putFloat(Cue.FIELD_SIZE, cue.size);
                bundle.putFloat(Cue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
                bundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
                bundle.putInt(Cue.FIELD_WINDOW_COLOR, cue.windowColor);
                bundle.putInt(Cue.FIELD_VERTICAL_TYPE, cue.verticalType);
                bundle.putFloat(Cue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality argument of 0; the boolean result of
                    // compress is handed to ImageCompression.check.
                    ImageCompression.check(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                    bundle.putByteArray(Cue.FIELD_BITMAP_BYTES, stream.toByteArray());
                }
                return bundle;
            }
            default: {
                // الطابع الزمني، و0 إن لم يُحدَّد
                long timestamp = ((Timestamped) o).timestamp;
                // Example: 5000 returns 5000, while -9223372036854775807 (Long.MIN_VALUE + 1)
                // returns 0.
                return timestamp == -9223372036854775807L ? 0L : timestamp;
            }
        }
    }

    @Override
    public Object get() {
        try {
            // Loads the builder class by name, creates it with its no-argument constructor and
            // calls build.
            Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object builder = builderClass.getConstructor().newInstance();
            Object factory = builderClass.getMethod("build").invoke(builder);
            // A null from build throws NullPointerException and a wrong type throws
            // ClassCastException; like any reflection failure, both are caught and rethrown as
            // IllegalStateException.
            return (FrameProcessor) Objects.requireNonNull(factory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** يرمي الاستثناء كما هو دون إعلانه في توقيع الدالة. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as-is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), since
        // control never returns.
        throw (T) thrown;
    }
}
