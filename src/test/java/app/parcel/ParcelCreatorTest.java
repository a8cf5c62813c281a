/*
 * Checks that ParcelCreator builds the right type for each integer index from a Parcel, and that
 * newArray gives an array of that same type. The first test builds SafeParcel objects with
 * object(). Each one starts with an extra field 99 that the reader must skip. check then compares
 * the created instance's non-static fields, in declaration order, against the expected values
 * using matches. The second test fills one Parcel in plain Parcel form and reads several types
 * from it in turn, so each read must consume exactly its own bytes.
 */
package app.parcel;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.*;
import android.os.*;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.*;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
    @Test
    public void readsEachSafeParcelTypeSkippingUnknownFields() throws Exception {
        // Two distinct binders, so swapping fields 2 and 3 of type 28 would fail the comparison.
        Binder b1 = new Binder();
        Binder b2 = new Binder();
        PendingIntent pi = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("x"),
                PendingIntent.FLAG_IMMUTABLE);
        LocationRequest request = new LocationRequest.Builder(1000).build();
        // An object holding only the unknown field 99; it is nested wherever only the created type
        // matters, so those expectations are classes.
        Parcel empty = object();
        // A Class as an expected value passes when the field is an instance of it. Here only the
        // ten nested types are checked, although field 2 carries "x" and field 8 carries true.
        check(1, object(2, object(2, "x"), 3, object(), 4, empty, 5, empty, 6, empty, 7, empty, 8, object(1, true),
                9, empty, 10, empty, 11, empty), Label.class, TargetList.class, Meta.class, Extra.class,
                Payload.class, Status.class, Toggle.class, Detail.class, Item.class, Record.class);
        // Ids 2 to 5 land in the four fields in order: "a", true, "c", "d".
        check(2, object(2, "a", 3, true, 4, "c", 5, "d"), "a", true, "c", "d");
        // Field 3 is written as an absent Boolean, and the strings are never written, so all four
        // fields stay null.
        check(2, object(3, null), null, null, null, null);
        // The expected arrays are fresh instances, so deepEquals compares them by content.
        check(4, object(1, 7L, 2, new byte[] {1}, 3, new byte[] {2}, 4, new byte[] {3}),
                7L, new byte[] {1}, new byte[] {2}, new byte[] {3});
        // A list expectation is compared with the classes of the list's elements, so two nested
        // objects must become two Target instances.
        check(5, object(1, List.of(object(1, 7L), object(1, 8L))), List.of(Target.class, Target.class));
        check(6, object(1, true), true);
        // Type 7 keeps only field 2; the string at id 1 is read past without being stored.
        check(7, object(1, "skipped", 2, "x"), "x");
        check(8, object(1, "a"), "a");
        check(9, object(1, "a", 2, "b"), "a", "b");
        check(10, object(1, "a", 2, "b", 3, "c"), "a", "b", "c");
        check(11, object(1, "a", 2, "b", 4, "c", 5, true, 6, "d"), "a", "b", "c", "d", true);
        check(12, object(1, "a", 2, "b", 3, 5L, 4, "c"), "a", "b", 5L, "c");
        check(13, object(1, "a"), "a");
        check(14, object(1, "a", 2, "b", 3, 5L, 4, empty), "a", "b", 5L, n2_2.class);
        check(15, object(1, "a", 2, "b"), "a", "b");
        check(16, object(1, "skipped", 2, "a", 3, "b", 4, true, 5, true), "a", "b", true, true);
        check(17, object(1, "a", 2, "b", 3, "c", 4, "d", 5, true, 6, "f", 7, true, 8, "h", 9, 9, 10, "j", 11, "k"),
                "a", "b", "c", "d", true, "f", true, "h", 9, "j", "k");
        // Type 18 has no instance fields, so nothing is expected even though id 1 carries a
        // string.
        check(18, object(1, "a"));
        check(19, object(1, "a", 2, "b", 3, "c", 4, empty, 5, "e", 6, "f", 7, "g"),
                "a", "b", "c", o2_2.class, "e", "f", "g");
        check(20, object(1, "a", 2, "b", 3, "c", 4, "d", 5, true), "a", "b", "c", "d", true);
        check(21, object(1, "a"), "a");
        check(28, object(1, 3, 2, b1, 3, b2, 4, pi, 5, "skipped", 6, "t"), 3, b1, b2, pi, "t");
        // The object carries five Booleans and a string at id 13, yet the instance has only seven
        // fields: the request, the list, four Booleans and the long.
        check(29, object(1, request, 5, List.of(empty), 8, true, 9, true, 10, true, 11, true, 12, true,
                13, "dropped", 14, 5L), request, List.of(geo.Geofence.class), true, true, true, true, 5L);
        // An empty object under index -1 leaves the starting values: two nulls, four false and
        // Long.MAX_VALUE.
        check(-1, object(), null, null, false, false, false, false, Long.MAX_VALUE);
        // Options' Boolean must have the size of an int.
        assertThrows(SafeParcelReader.ParseException.class, () -> read(2, object(3, 5L)));
    }

    @Test
    public void readsPlainFormTypesAndLogsRejectedTokenAndMode() {
        IntentSender sender = new IntentSender(new Binder());
        Parcel p = Parcel.obtain();
        // The first Token read accepts "tok"; the second rejects " ", returns null and writes one
        // log entry under "app".
        p.writeString("tok");
        p.writeString(" ");
        // 2 and -1 feed the two Mode reads, the second returning null and logging; 5 and 1 are
        // consumed by the type-22 read ahead of its Intent.
        for (int i : new int[] {2, -1, 5, 1}) {
            p.writeInt(i);
        }
        new Intent("go").writeToParcel(p, 0);
        p.writeParcelable(sender, 0);
        // Negative entries write a null Parcelable. The list gives type 23 a null fill-in intent
        // and its ints 3 and 4, then four nulls for types 24 to 26, then 7 for type 27.
        for (int i : new int[] {-1, 3, 4, -1, -1, -1, -1, 7}) {
            if (i < 0) {
                p.writeParcelable(null, 0);
            } else {
                p.writeInt(i);
            }
        }
        p.setDataPosition(0);

        assertEquals("tok", ((Token) read(0, p)).value);
        assertNull(read(0, p));
        assertEquals(2, ((Mode) read(3, p)).code);
        assertNull(read(3, p));
        result.ActivityResult activityResult = (result.ActivityResult) read(22, p);
        assertEquals("5 go", activityResult.resultCode + " " + activityResult.intent.getAction());
        result.Launch launch = (result.Launch) read(23, p);
        assertEquals(sender, launch.sender);
        assertNull(launch.fillInIntent);
        assertEquals("3 4", launch.flagsMask + " " + launch.flagsValues);
        // Results are unchecked, but together these reads must consume exactly the four nulls, or
        // type 27 would not read 7.
        read(24, p);
        read(25, p);
        read(26, p);
        assertEquals(7, ((state.Counter) read(27, p)).value);
        // Every byte written has been read, none left over.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(2, ShadowLog.getLogsForTag("app").size());
    }

    /** Reads type k and compares its instance fields, in order, with the expected values. */
    private static void check(int k, Parcel parcel, Object... expected) throws Exception {
        Object read = read(k, parcel);
        List<Object> actual = new ArrayList<>();
        // Only non-static declared fields count, in declaration order; the size check below makes
        // an extra or missing field fail.
        for (Field f : read.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                actual.add(f.get(read));
            }
        }
        assertEquals("index " + k, expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue("index " + k + " field " + i, matches(expected[i], actual.get(i)));
        }
    }

    /** Reads type k and checks that newArray makes an array of the type read. */
    private static Object read(int k, Parcel parcel) {
        ParcelCreator creator = new ParcelCreator(k);
        Object read = creator.createFromParcel(parcel);
        if (read != null) {
            // newArray(2)'s component type must be exactly the created class; the check is skipped
            // on null, where no class exists.
            assertSame(read.getClass(), creator.newArray(2).getClass().getComponentType());
        }
        return read;
    }

    private static boolean matches(Object expected, Object actual) {
        if (expected instanceof List) {
            return expected.equals(((List<?>) actual).stream().map(Object::getClass).collect(Collectors.toList()));
        }
        // For a Class only instanceof is tested; otherwise deepEquals compares arrays by content
        // and treats two nulls as equal.
        return expected instanceof Class
                ? ((Class<?>) expected).isInstance(actual) : Objects.deepEquals(expected, actual);
    }

    /** A SafeParcel object: an unknown field 99, then the (id, value) pairs; null is an absent Boolean. */
    @SuppressWarnings("unchecked")
    private static Parcel object(Object... fields) {
        Parcel p = Parcel.obtain();
        // The header is completed by finishObjectHeader once all fields are written, so the reader
        // knows where the object ends.
        int start = beginObjectHeader(p);
        // Written first in every object, so each reader must skip an id it does not know before
        // reaching its own fields.
        writeString(p, 99, "unknown", false);
        for (int i = 0; i < fields.length; i += 2) {
            int id = (Integer) fields[i];
            Object v = fields[i + 1];
            if (v == null) {
                // Since writeNull is true, the field is written with no Boolean value.
                writeBooleanObject(p, id, null, true);
            } else if (v instanceof String) {
                writeString(p, id, (String) v, false);
            } else if (v instanceof Boolean) {
                writeBoolean(p, id, (Boolean) v);
            } else if (v instanceof Long) {
                writeLong(p, id, (Long) v);
            } else if (v instanceof Integer) {
                writeInt(p, id, (Integer) v);
            } else if (v instanceof byte[]) {
                writeByteArray(p, id, (byte[]) v, false);
            } else if (v instanceof IBinder) {
                writeIBinder(p, id, (IBinder) v, false);
            } else if (v instanceof Parcel) {
                writeParcel(p, id, (Parcel) v, false);
            } else if (v instanceof List) {
                // Each element's length marks it present, as a typed list's element marker does.
                writeParcelList(p, id, (List<Parcel>) v, false);
            } else {
                // Any other value, such as the PendingIntent or the LocationRequest, is written as
                // a Parcelable.
                writeParcelable(p, id, (Parcelable) v, 0, false);
            }
        }
        finishObjectHeader(p, start);
        // Rewinds so that createFromParcel starts at the header.
        p.setDataPosition(0);
        return p;
    }
}
