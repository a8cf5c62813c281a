/*
 * Exercises CueAdapter, whose int constructor argument selects the behavior. Kind 3 turns a Cue
 * into a Bundle and kind 2 turns a Bundle back into a Cue. Kind 0 reads a Timestamped or builds a
 * frame processor. The static throw helpers are each checked for the exception type they raise.
 */
package app.core;

import static app.core.CueAdapter.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.android.recaptcha.internal.*;
import com.google.firebase.storage.w_2;
import com.google.gson.*;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import listeners.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import subtitle.*;
import timing.Timestamped;

@RunWith(RobolectricTestRunner.class)
public class CueAdapterTest {
    @Test
    public void cueGoesThroughAParcelledBundleAndBack() throws Exception {
        SpannableString text = new SpannableString("abcdef");
        text.setSpan(new RubySpan("ruby", 1), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ColorSpan(1, 2, 3), 2, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new StyleSpan(), 4, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        Cue cue = new Cue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE,
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), 0.5f, 1, 2, 0.25f, 0, 3, 0.1f, 0.8f, 0.2f,
                true, 0xFF00FF00, 1, 12f);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back from position 0 checks that every
        // stored value, including the bitmap and the span bundles, survives parcelling and is not
        // only held in memory.
        parcel.writeBundle((Bundle) new CueAdapter(3).apply(cue));
        parcel.setDataPosition(0);

        // readBundle needs a class loader that can find the app's classes for any parcelables
        // inside.
        Cue back = (Cue) new CueAdapter(2).apply(parcel.readBundle(getClass().getClassLoader()));

        // Compares every public primitive or enum field by reflection, which covers the floats,
        // ints, boolean and both Layout.Alignment values; text and bitmap are checked by hand
        // below.
        for (Field f : Cue.class.getFields()) {
            if (f.getType().isPrimitive() || f.getType().isEnum()) {
                assertEquals(f.getName(), f.get(cue), f.get(back));
            }
        }
        assertEquals(3, back.bitmap.getHeight());
        Spanned spanned = (Spanned) back.text;
        assertEquals("abcdef", spanned.toString());
        RubySpan ruby = spanned.getSpans(0, 6, RubySpan.class)[0];
        ColorSpan color = spanned.getSpans(0, 6, ColorSpan.class)[0];
        // One string joins the ruby text and position ("ruby1"), the color shape, fill and
        // position ("123"), then the color span's start 2, end 4 and INCLUSIVE_INCLUSIVE flags, so
        // any mismatch shows in a single diff.
        assertEquals("ruby1 123 2 4 " + Spanned.SPAN_INCLUSIVE_INCLUSIVE, ruby.text + ruby.position + " " + color.shape
                + color.fill + color.position + " " + spanned.getSpanStart(color) + " " + spanned.getSpanEnd(color)
                + " " + spanned.getSpanFlags(color));
        assertEquals(4, spanned.getSpanStart(spanned.getSpans(0, 6, StyleSpan.class)[0]));
    }

    @Test
    public void missingKeysGiveUnsetValues() {
        Bundle bundle = new Bundle();
        bundle.putFloat(Cue.FIELD_LINE, 0.5f);
        bundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, true);

        Cue cue = (Cue) new CueAdapter(2).apply(bundle);

        // Only line and windowColorSet were stored, yet the test expects line to stay at
        // -Float.MAX_VALUE, absent ints at Integer.MIN_VALUE, windowColorSet false with opaque
        // black 0xFF000000, and shear at 0.
        assertNull(cue.text);
        assertNull(cue.bitmap);
        assertEquals(-Float.MAX_VALUE, cue.line, 0f);
        assertEquals(Integer.MIN_VALUE, cue.lineType);
        assertEquals(0xFF000000, cue.windowColor);
        assertFalse(cue.windowColorSet);
        assertEquals(0f, cue.shearDegrees, 0f);
    }

    @Test
    public void timestampedGivesItsTimeAndUnsetGivesZero() {
        Timestamped stamped = new Timestamped();
        stamped.timestamp = 1234L;
        assertEquals(1234L, new CueAdapter(0).apply(stamped));
        // Long.MIN_VALUE + 1 is the unset marker of Timestamped, which kind 0 must turn into 0.
        stamped.timestamp = Long.MIN_VALUE + 1;
        assertEquals(0L, new CueAdapter(0).apply(stamped));
    }

    @Test
    public void getBuildsTheFrameProcessorFactory() {
        assertTrue(new CueAdapter(0).get() instanceof effect.FrameProcessor);
    }

    @Test
    public void snapshotGoesToTheHolderOfItsKind() {
        List<Object> got = new ArrayList<>();
        w_2 snapshot = new w_2();
        // Each holder forwards to got::add; kind 18 with the success holder and kind 0 with the
        // failure holder must both deliver the same snapshot, in call order.
        new CueAdapter(18).a(new SuccessListenerHolder(got::add), snapshot);
        new CueAdapter(0).a(new FailureListenerHolder(got::add), snapshot);
        assertEquals(List.of(snapshot, snapshot), got);
        // Pairing kind 0 with a success holder must fail with ClassCastException.
        assertThrows(ClassCastException.class, () -> new CueAdapter(0).a(new SuccessListenerHolder(s -> 0), snapshot));
    }

    @Test
    public void throwHelpersThrowWhatTheyName() {
        Throwable e = new Exception();
        // b collects what three helpers append before they throw; the last assertion reads it
        // back.
        StringBuilder b = new StringBuilder();
        assertThrows(NoSuchElementException.class, CueAdapter::throwNoSuchElement);
        assertThrows(IllegalArgumentException.class, () -> throwLengthTooLarge(5, 3));
        assertThrows(zzce.class, () -> throwInternalError(1, 2, e));
        assertThrows(IllegalStateException.class, () -> throwNullSubfield(3, "x"));
        assertThrows(IndexOutOfBoundsException.class, () -> throwIndexOutOfBounds(7, b));
        assertThrows(IllegalArgumentException.class, () -> throwUtf8LengthOverflow(1L << 40));
        assertThrows(IllegalStateException.class, () -> throwIllegalStateWithValue("v", "p"));
        assertThrows(IllegalStateException.class, () -> throwIllegalStateFromBuilder("o", b));
        assertThrows(GeneralSecurityException.class, () -> throwGeneralSecurity("m"));
        assertThrows(IllegalArgumentException.class, () -> throwIllegalArgumentWithValues("p", 1, 2, 3));
        // assertSame checks that the exact Throwable passed in is kept as the cause.
        assertSame(e, assertThrows(RuntimeException.class, () -> throwRuntimeWithCause("p", 1, e)).getCause());
        assertThrows(JsonSyntaxException.class, () -> throwJsonSyntaxWithCause(b, 1, e));
        assertSame(e, assertThrows(app.runtime.RuntimeWrapper.class, () -> throwWrapped(e)).getCause());
        assertThrows(IllegalStateException.class, CueAdapter::throwIllegalStateEmpty);
        assertThrows(IllegalArgumentException.class, () -> throwIllegalArgumentWithValue("v", "p"));
        assertThrows(zznn.class, () -> throwProtocolError("bad"));
        assertThrows(zznm.class, CueAdapter::throwInvalidWireType);
        assertThrows(IllegalStateException.class, () -> throwIllegalStateWithPrefix("v", "p"));
        assertThrows(RuntimeException.class, () -> throwRuntime("m"));
        // The message is the prefix "s:" followed by the value "o".
        assertEquals("s:o", assertThrows(JsonIOException.class, () -> throwJsonIOWithValue("o", "s:")).getMessage());
        // "7" comes from throwIndexOutOfBounds, "o" from throwIllegalStateFromBuilder and "1" from
        // throwJsonSyntaxWithCause, in the order they were called.
        assertEquals("7o1", b.toString());
    }
}
