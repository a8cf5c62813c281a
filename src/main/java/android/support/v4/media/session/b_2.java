package android.support.v4.media.session;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.islamforall.app.PrayerWidgetProvider;
import com.islamforall.app.R;

import java.util.ArrayList;

/**
 * SafeParcel reading helpers for ParcelCreator, handed on to play-services-basement's
 * SafeParcelReader, and the home widget refresh.
 */
public final class b_2 {
    private b_2() {}

    /** Reads the object header and returns the absolute position where the object ends. */
    public static int g0(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int Z(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /** Checks a field size that has already been read. */
    public static void r0(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " but got " + size, parcel);
        }
    }

    public static void c0(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void x(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /**
     * A nested object, or null for size 0. Written here rather than handed to
     * SafeParcelReader.createParcelable, which casts the result to Parcelable, while the types
     * read through this are plain classes.
     */
    public static Object o(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = Z(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String p(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static byte[] m(Parcel parcel, int header) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static long X(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean T(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static int V(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static IBinder U(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static ArrayList s(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    /** Puts the stored widget payload into every placed home-screen widget of the app. */
    public static void a0(Context ctx) {
        String payload = ctx.getSharedPreferences("islam_widget", 0).getString("payload", "");
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.prayer_widget);
        views.setTextViewText(R.id.widget_text, payload);
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(ctx, PrayerWidgetProvider.class)), views);
    }
}
