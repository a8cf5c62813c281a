/*
 * Streams compass headings to Flutter over an event channel. onListen stores the sink and
 * registers either the rotation-vector sensor alone or, failing that, the accelerometer plus the
 * magnetometer. onSensorChanged turns readings into the shared rotation matrix, and publishHeading
 * remaps that matrix to the current screen rotation, converts the azimuth to degrees and emits a
 * heading/accuracy map. onAccuracyChanged supplies the accuracy, and onCancel unregisters and
 * drops the sink and cached readings. The three matrix arrays are reused on every event rather
 * than reallocated.
 */
package app.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.islamforall.app.MainActivity;

import io.flutter.plugin.common.EventChannel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CompassStreamHandler implements EventChannel.StreamHandler, SensorEventListener {
    public final Context context;
    public EventChannel.EventSink eventSink;
    /**
     * Latest copies of the raw accelerometer and magnetometer readings; a rotation matrix is built
     * only once both are non-null.
     */
    public float[] accelerometerValues;
    /**
     * NaN means no heading has been sent yet, which turns off the change filter so the next
     * reading is always emitted.
     */
    public float lastHeading;
    public float[] magnetometerValues;
    /**
     * Last reported sensor status; it stays -1 until a magnetometer or rotation-vector accuracy
     * callback arrives.
     */
    public int accuracyLevel;
    public final float[] orientationAngles;
    public final float[] remappedMatrix;
    public final float[] rotationMatrix;
    public final SensorManager sensorManager;

    public CompassStreamHandler(MainActivity mainActivity) {
        this.context = mainActivity;
        Object systemService = mainActivity.getSystemService(Context.SENSOR_SERVICE);
        // Stays null when the system service is not a SensorManager; onListen then reports an
        // error instead of registering.
        this.sensorManager = systemService instanceof SensorManager ? (SensorManager) systemService : null;
        this.rotationMatrix = new float[9];
        this.remappedMatrix = new float[9];
        this.orientationAngles = new float[3];
        this.lastHeading = Float.NaN;
        this.accuracyLevel = -1;
    }

    /**
     * Returns the Surface rotation constant (0 to 3) of the screen. It uses Context.getDisplay on
     * API 30 and later and the window manager's default display before that; a missing display or
     * any thrown error yields 0.
     */
    public final int getDisplayRotation() {
        Display display;
        Object systemService;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = this.context.getDisplay();
            } else {
                systemService = this.context.getSystemService(Context.WINDOW_SERVICE);
                display = null;
                WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
                if (windowManager != null) {
                    display = windowManager.getDefaultDisplay();
                }
            }
            if (display != null) {
                return display.getRotation();
            }
            return 0;
        } catch (Throwable unused) {
            return 0;
        }
    }

    public final void publishHeading() {
        EventChannel.EventSink sink = this.eventSink;
        if (sink != null) {
            int displayRotation = getDisplayRotation();
            // Remap so the heading follows the screen. Rotation 1 uses (Y, -X), 2 uses (-X, -Y), 3
            // uses (-Y, X), and 0 keeps (X, Y).
            int axisX = displayRotation != Surface.ROTATION_90 ? displayRotation != Surface.ROTATION_180 ? displayRotation != Surface.ROTATION_270
                    ? SensorManager.AXIS_X : SensorManager.AXIS_MINUS_Y : SensorManager.AXIS_MINUS_X : SensorManager.AXIS_Y;
            int displayRotation2 = getDisplayRotation();
            int axisY = displayRotation2 != Surface.ROTATION_90 ? displayRotation2 != Surface.ROTATION_180 ? displayRotation2 != Surface.ROTATION_270
                    ? SensorManager.AXIS_Y : SensorManager.AXIS_X : SensorManager.AXIS_MINUS_Y : SensorManager.AXIS_MINUS_X;
            float[] matrix = this.rotationMatrix;
            float[] remapped = this.remappedMatrix;
            // Writes into remappedMatrix and leaves rotationMatrix untouched for the next sensor
            // event.
            SensorManager.remapCoordinateSystem(matrix, axisX, axisY, remapped);
            float[] angles = this.orientationAngles;
            SensorManager.getOrientation(remapped, angles);
            // getOrientation gives the azimuth in radians within -π..π. Adding 360 after
            // converting to degrees and taking the remainder maps it to 0..360, so -90° becomes
            // 270°.
            float heading = ((float) Math.toDegrees(angles[0]) + 360.0f) % 360.0f;
            if (!Float.isNaN(this.lastHeading)) {
                // Measures angular distance around the circle: a last heading of 359.8 and a new
                // one of 0.1 differ by 359.7, which folds to 0.3; that is under 0.5, so nothing is
                // sent.
                float abs = Math.abs(heading - this.lastHeading) % 360.0f;
                if (abs > 180.0f) {
                    abs = 360.0f - abs;
                }
                if (abs < 0.5f) {
                    return;
                }
            }
            this.lastHeading = heading;
            int accuracy = this.accuracyLevel;
            Map<String, Double> event = new LinkedHashMap<>();
            event.put("heading", Double.valueOf(heading));
            // Maps the sensor status to an error estimate in degrees: unreliable 45, low 30,
            // medium 15, high 5, and any other value, including the initial -1, 15.
            event.put("accuracy", Double.valueOf(accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE ? accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW
                    ? accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ? accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH ? 15 : 5 : 15 : 30 : 45));
            sink.success(event);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only magnetometer and rotation vector accuracy is kept; accelerometer accuracy is
        // ignored.
        if ((sensor == null || sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) && (sensor == null || sensor.getType() != Sensor.TYPE_ROTATION_VECTOR)) {
            return;
        }
        this.accuracyLevel = accuracy;
    }

    @Override
    public final void onCancel(Object arguments) {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        this.eventSink = null;
        // Clearing the cached readings means the pair fallback waits for a fresh accelerometer and
        // magnetometer sample after the next onListen.
        this.accelerometerValues = null;
        this.magnetometerValues = null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
        // Reset so the first heading after subscribing is emitted even if it equals the last one
        // sent.
        this.lastHeading = Float.NaN;
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            events.error("no_sensors", "لا مدير حسّاسات في هذا الجهاز", null);
            return;
        }
        Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationSensor != null) {
            // The rotation vector is used alone when present.
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            return;
        }
        // Reached when neither the rotation vector nor the accelerometer-and-magnetometer pair
        // exists; no listener is registered.
        events.error("no_compass", "لا حسّاس بوصلة في هذا الجهاز", null);
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] values;
        if (sensorEvent == null || (values = sensorEvent.values) == null) {
            return;
        }
        int type = sensorEvent.sensor.getType();
        float[] matrix = this.rotationMatrix;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // The readings are copied because the event's values array belongs to the framework,
            // which may reuse it.
            this.accelerometerValues = Arrays.copyOf(values, values.length);
            float[] magnetometer = this.magnetometerValues;
            // getRotationMatrix returns false when the readings cannot give a valid matrix, for
            // example near free fall; that event is then dropped.
            if (magnetometer == null || !SensorManager.getRotationMatrix(matrix, null, this.accelerometerValues, magnetometer)) {
                return;
            }
        } else if (type != Sensor.TYPE_MAGNETIC_FIELD) {
            if (type == Sensor.TYPE_ROTATION_VECTOR) {
                SensorManager.getRotationMatrixFromVector(matrix, values);
                publishHeading();
                return;
            }
            return;
        } else {
            this.magnetometerValues = Arrays.copyOf(values, values.length);
            float[] accelerometer = this.accelerometerValues;
            if (accelerometer == null || !SensorManager.getRotationMatrix(matrix, null, accelerometer, this.magnetometerValues)) {
                return;
            }
        }
        publishHeading();
    }
}
