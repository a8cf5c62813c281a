/*
 * Checks the compass event channel of MainActivity against Robolectric's shadow SensorManager.
 * Sensors are added before listen, and feed pushes events to every registered listener. Whatever
 * the activity sends to Dart is read back from dart.sent as text. A rotation-vector sensor alone,
 * or an accelerometer with a magnetometer, must each yield heading 90, and a device with no
 * compass sensor must answer with an error.
 */
package com.islamforall.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private static final String COMPASS = MainActivity.COMPASS_CHANNEL;
    private ShadowSensorManager sensors;
    private DartExecutor dart;

    @Before
    public void setUp() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Tests add sensors after this and before listen, so the sensor lookup has to happen when
        // listening starts.
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void feed(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /** The only event sent must be heading 90 (within a hundredth) with the unset accuracy, 15. */
    private void assertFacingEast() {
        // Passing the whole list as the message shows every sent event when the count is wrong.
        assertEquals(dart.sent.toString(), 1, dart.sent.size());
        String event = dart.sent.get(0);
        assertTrue(event, event.startsWith(COMPASS + " event {heading=") && event.endsWith(", accuracy=15.0}"));
        // Takes the text between the first '=' and the first ','; for "{heading=90.0,
        // accuracy=15.0}" that is 90.0.
        double heading = Double.parseDouble(event.substring(event.indexOf('=') + 1, event.indexOf(',')));
        assertEquals(90.0, heading, 0.01);
    }

    @Test
    public void rotationVectorReadingStreamsHeadingUntilCancelled() {
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        dart.listen(COMPASS, null);
        // A turn of -90 degrees about the vertical axis: the top of the device points east.
        feed(rotation, 0f, 0f, (float) -Math.sqrt(0.5), (float) Math.sqrt(0.5));
        assertFacingEast();
        dart.cancel(COMPASS, null);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void accelerometerAndMagnetometerAreFused() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        dart.listen(COMPASS, null);
        feed(accelerometer, 0f, 0f, 9.81f);
        // A gravity reading alone must send nothing, since a heading also needs the field reading.
        assertTrue(dart.sent.isEmpty());
        // Lying flat with magnetic north to the device's left: it faces east.
        feed(magnetometer, -22f, 0f, -40f);
        assertFacingEast();
    }

    @Test
    public void withoutACompassSensorListeningAnswersNoCompass() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        dart.listen(COMPASS, null);
        assertEquals(1, dart.sent.size());
        // Only the channel, the word error and the code no_compass are checked; the message after
        // them is not.
        assertTrue(dart.sent.get(0), dart.sent.get(0).startsWith(COMPASS + " error no_compass "));
    }
}
