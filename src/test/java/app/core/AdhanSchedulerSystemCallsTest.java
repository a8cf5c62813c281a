/*
 * Robolectric tests for AdhanScheduler's static wrappers around newer framework calls. They cover
 * building a LocationRequest, registering for location updates, reading the mock flag, clearing an
 * action's authentication requirement and mapping a display's rounded corner into
 * RoundedCornerInfo. Each test calls one wrapper and checks the framework object it returns or
 * changes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.RoundedCorner;
import android.view.RoundedCorners;

import compat.RoundedCornerInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The AdhanScheduler calls that the app does not make yet, each tried once. */
@RunWith(RobolectricTestRunner.class)
public class AdhanSchedulerSystemCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildLocationRequestFallsBackToTheIntervalWhenNoMinimumIsSet() {
        // A minimum of -1 means unset, so the minimum update interval falls back to the 60000 ms
        // interval; the second request keeps its explicit 1000 ms.
        LocationRequest unset = AdhanScheduler.buildLocationRequest(
                new LocationOptions(60_000, LocationRequest.QUALITY_HIGH_ACCURACY, -1, 5f));
        assertEquals(60_000, unset.getIntervalMillis());
        assertEquals(60_000, unset.getMinUpdateIntervalMillis());
        assertEquals(LocationRequest.QUALITY_HIGH_ACCURACY, unset.getQuality());
        assertEquals(5f, unset.getMinUpdateDistanceMeters(), 0f);
        assertEquals(1_000, AdhanScheduler.buildLocationRequest(
                new LocationOptions(60_000, LocationRequest.QUALITY_HIGH_ACCURACY, 1_000, 5f)).getMinUpdateIntervalMillis());
    }

    @Test
    public void requestedUpdatesReachTheCallback() {
        LocationManager lm = context.getSystemService(LocationManager.class);
        List<Location> seen = new ArrayList<>();
        // Runnable::run as the executor delivers the callback on the calling thread, so seen
        // already holds the fix when simulateLocation returns.
        AdhanScheduler.requestLocationUpdates(lm, LocationManager.GPS_PROVIDER,
                new LocationRequest.Builder(1_000).build(), Runnable::run, seen::add);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.42);
        fix.setLongitude(39.83);
        shadowOf(lm).simulateLocation(fix);
        assertEquals(21.42, seen.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void isMockLocationAndClearAuthenticationRequired() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        assertFalse(AdhanScheduler.isMockLocation(location));
        location.setMock(true);
        assertTrue(AdhanScheduler.isMockLocation(location));

        Notification.Action.Builder builder = new Notification.Action.Builder(null, "Stop", null).setAuthenticationRequired(true);
        // The builder starts with authentication required, so only the wrapper call can make the
        // built action report false.
        AdhanScheduler.clearAuthenticationRequired(builder);
        assertFalse(builder.build().isAuthenticationRequired());
    }

    @Test
    public void roundedCornerInfoMapsTheFrameworkCorner() {
        Display display = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        // The default Robolectric display has no rounded corners, so the wrapper returns null.
        assertNull(AdhanScheduler.roundedCornerInfo(display, RoundedCorner.POSITION_BOTTOM_RIGHT));

        Point center = new Point(300, 700);
        DisplayInfo info = new DisplayInfo();
        display.getDisplayInfo(info);
        info.roundedCorners = new RoundedCorners(null, null,
                new RoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT, 40, center.x, center.y), null);
        // Replaces the default display's info through the shadowed DisplayManagerGlobal, giving it
        // a bottom-right corner of radius 40 centered at (300, 700); the same Display object is
        // then queried again.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
        RoundedCornerInfo corner = AdhanScheduler.roundedCornerInfo(display, RoundedCorner.POSITION_BOTTOM_RIGHT);
        // position equals the framework's POSITION_BOTTOM_RIGHT value, 2, and radius and center
        // come through unchanged.
        assertEquals(2, corner.position);
        assertEquals(40, corner.radius);
        assertEquals(center, corner.center);
    }
}
