/*
 * Drives the app without a device under Robolectric, from a script of one-line commands. run stubs
 * the media players, launches MainActivity, then hands each script line to step and calls settle
 * after it. step turns a command into a device action (time passing, a sensor reading, an alarm
 * firing, a reboot, a new widget or a notification press) or into a call on the Dart executor's
 * channels. startServices and stop keep one ServiceController per service class in services, so a
 * later start reaches the same instance. settle prints only what changed: player states are
 * tracked in players, and notification and widget lines in shown.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.islamforall.app.MainActivity;
import com.islamforall.app.PrayerWidgetProvider;
import com.islamforall.app.R;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start: Robolectric plays Android, this class plays Dart and the device. It launches
 * MainActivity and runs the lines of the file named by -Dcalls (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Application app;
    private ActivityController<MainActivity> activity;
    private DartExecutor dart;
    /**
     * One controller per service class, held from its first start until it is stopped.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Every player the app created, in creation order, mapped to the state line last printed for
     * it. The value starts as "", so each player prints at least once.
     */
    private final Map<MediaPlayer, String> players = new LinkedHashMap<>();
    /**
     * The notification and widget lines seen at the last settle. A line that vanished and then
     * comes back prints again.
     */
    private Set<String> shown = new HashSet<>();
    /**
     * Ids of the widgets made by addwidget, in order; settle prints the text of each one.
     */
    private final List<Integer> widgets = new ArrayList<>();
    /**
     * Start id given to the last startCommand, shared by all services, so the very first start
     * gets 1.
     */
    private int startId;

    @Test
    public void run() throws Exception {
        // The script path comes from the calls system property and defaults to examples/calls.txt.
        String calls = System.getProperty("calls", "examples/calls.txt");
        // Sounds on the device last 2 s; streams never start, as there is no network here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000,
                ReflectionHelpers.getField(source, "dataSource").toString().startsWith("http") ? -1 : 0));
        // Records each new player so that printPlayers can follow its state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.put(player, ""));
        // setup() takes the activity through create, start and resume, so the Flutter engine
        // exists before its executor is fetched below.
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        app = activity.get().getApplication();
        dart = activity.get().getFlutterEngine().getDartExecutor();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splitting at most twice keeps everything after the second word together, so a JSON
            // argument with spaces stays whole: x/y call {"a": 1} gives x/y, call and {"a": 1}.
            step(line.split(" ", 3));
            // Runs after every command, so each command's effects are printed before the next
            // command runs.
            settle();
        }
    }

    /**
     * Acts on one command named by w[0]. Any other name is a channel command, which needs at least
     * a second word: a method name, listen or cancel.
     */
    private void step(String[] w) throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        switch (w[0]) {
            case "wait":
                // wait MS moves the main looper's clock on by MS milliseconds and runs whatever
                // falls due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                return;
            case "sensor": {
                // "sensor add TYPE" puts a sensor on the device; "sensor TYPE [v1,v2,...]" is a reading.
                if (w[1].equals("add")) {
                    // The number given is the Android sensor type.
                    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Integer.parseInt(w[2])));
                    return;
                }
                // A reading must be a JSON array; for example, [0.5,9.8] becomes the floats 0.5
                // and 9.8.
                JSONArray v = new JSONArray(w[2]);
                float[] values = new float[v.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = (float) v.getDouble(i);
                }
                Sensor sensor = sensors.getDefaultSensor(Integer.parseInt(w[1]));
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensor).setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
                return;
            }
            case "fire": {
                ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
                // Each fire command fires only the earliest booked alarm.
                ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next == null) {
                    System.out.println("no alarm");
                    return;
                }
                System.out.println("alarm at " + Instant.ofEpochMilli(next.getTriggerAtMs()));
                alarms.fireAlarm(next);
                // Idling lets the fired PendingIntent deliver, which may queue service starts for
                // startServices to run.
                shadowOf(Looper.getMainLooper()).idle();
                startServices();
                return;
            }
            case "boot": {
                // The device's part of a reboot: AlarmManager forgets every alarm, then BOOT_COMPLETED.
                AlarmManager am = app.getSystemService(AlarmManager.class);
                for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
                    am.cancel(alarm.operation);
                }
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                shadowOf(Looper.getMainLooper()).idle();
                // The count shows how many alarms the app booked again in answer to
                // BOOT_COMPLETED.
                System.out.println(shadowOf(am).getScheduledAlarms().size() + " alarms booked");
                return;
            }
            case "addwidget":
                // createWidget makes a widget with this provider and layout and returns its id,
                // which is kept so settle can print it.
                widgets.add(shadowOf(AppWidgetManager.getInstance(app)).createWidget(PrayerWidgetProvider.class, R.layout.prayer_widget));
                return;
            case "services":
                startServices();
                return;
            case "press":
                // press alone presses the newest notification. press TITLE joins the rest of the
                // line back into one title, so press Stop now gives "Stop now".
                press(w.length > 1 ? (w[1] + (w.length > 2 ? " " + w[2] : "")) : null);
                return;
            default:
                // A name without a slash gets the app's channel prefix; a name with a slash is
                // used as it stands.
                String channel = w[0].contains("/") ? w[0] : "com.islamforall.app/" + w[0];
                // The third word is parsed as a single JSON value and converted with toJava; with
                // no third word the argument is null.
                Object argument = w.length > 2 ? toJava(new JSONTokener(w[2]).nextValue()) : null;
                if (w[1].equals("listen")) {
                    dart.listen(channel, argument);
                } else if (w[1].equals("cancel")) {
                    dart.cancel(channel, argument);
                } else {
                    // Any other second word is a method call, and its result is printed.
                    System.out.println(dart.call(channel, w[1], argument));
                }
        }
    }

    /** Presses the notification action with that title, or the newest notification itself when title is null. */
    private void press(String title) throws Exception {
        StatusBarNotification[] active = shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications();
        // Walks back from the last active notification, so the newest is tried first.
        for (int i = active.length - 1; i >= 0; i--) {
            Notification n = active[i].getNotification();
            if (title == null) {
                // With no title, only the last notification's content intent is sent.
                n.contentIntent.send();
                break;
            }
            if (n.actions != null) {
                for (Notification.Action action : n.actions) {
                    // contentEquals compares characters, so a styled CharSequence title still
                    // matches plain text.
                    if (title.contentEquals(action.title)) {
                        action.actionIntent.send();
                        // Setting i to 0 lets the outer decrement end the loop. Only the first
                        // matching action, searching newest notification first, is pressed.
                        i = 0;
                        break;
                    }
                }
            }
        }
        // Idling delivers the sent intent. Any activity starts it queued are then handed to the
        // running MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened;
        while ((opened = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("open " + opened.getComponent().getShortClassName());
            // Each started activity reaches the one MainActivity through onNewIntent rather than
            // as a new instance.
            activity.newIntent(opened);
        }
        startServices();
    }

    /**
     * Drains, in order, the services the app asked to start. The first start of a class builds and
     * creates its service; every start then calls onStartCommand with its intent and a fresh
     * startId. For example, two starts of one class create it once and pass ids 1 and 2.
     */
    @SuppressWarnings("unchecked")
    private void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The unchecked cast relies on the component naming a Service class.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            System.out.println("start " + type.getSimpleName() + " " + intent.getAction() + " " + intent.getExtras());
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Runs what is due, ends stopped services and prints what the app sent to Dart, played and showed. */
    private void settle() throws Exception {
        // The first idle runs what the command left queued, so stop requests are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        printPlayers();
        Intent stopped;
        // Services stopped through stopService come first. One never started here maps to null,
        // and stop skips it.
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            stop(services.get(Class.forName(stopped.getComponent().getClassName())));
        }
        // Iterates over a copy because stop removes entries from services during the loop.
        for (ServiceController<? extends Service> service : new ArrayList<>(services.values())) {
            if (shadowOf(service.get()).isStoppedBySelf()) {
                stop(service);
            }
        }
        // Destroying services may post more work or change players, so the looper is idled and
        // players are printed again.
        shadowOf(Looper.getMainLooper()).idle();
        printPlayers();
        for (String sent : dart.sent) {
            System.out.println("to Dart: " + sent);
        }
        // Cleared so that each message prints only once.
        dart.sent.clear();
        Set<String> showing = new HashSet<>();
        for (StatusBarNotification sbn : shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications()) {
            Notification n = sbn.getNotification();
            List<String> actions = new ArrayList<>();
            if (n.actions != null) {
                for (Notification.Action action : n.actions) {
                    actions.add(action.title.toString());
                }
            }
            String text = "notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + actions;
            // add drops a duplicate line within this round, and shown holds back lines already
            // printed in the last round.
            if (showing.add(text) && !shown.contains(text)) {
                System.out.println(text);
            }
        }
        for (int id : widgets) {
            // Reads the widget's widget_text TextView from the view that the shadow
            // AppWidgetManager holds for this id.
            String text = "widget " + id + " shows " + ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
                    .findViewById(R.id.widget_text)).getText();
            if (showing.add(text) && !shown.contains(text)) {
                System.out.println(text);
            }
        }
        // Only the lines still visible are remembered for the next round.
        shown = showing;
    }

    /**
     * Destroys a service at most once. remove succeeds only while the controller is still in
     * services, so null or a second stop of the same controller does nothing.
     */
    private void stop(ServiceController<? extends Service> service) {
        if (service != null && services.values().remove(service)) {
            System.out.println("stopped " + service.get().getClass().getSimpleName());
            service.destroy();
        }
    }

    /**
     * Prints a player's state line only when it differs from the line last printed for that
     * player.
     */
    private void printPlayers() {
        for (Map.Entry<MediaPlayer, String> e : players.entrySet()) {
            ShadowMediaPlayer player = shadowOf(e.getKey());
            // The data source is read by reflection from its dataSource field; a player without
            // one shows ?.
            String source = player.getDataSource() == null ? "?"
                    : ReflectionHelpers.getField(player.getDataSource(), "dataSource").toString();
            String prefix = "android.resource://" + app.getPackageName() + "/";
            if (source.startsWith(prefix)) {
                // A raw resource URI is the prefix followed by a numeric resource id, and it
                // becomes raw/ followed by that resource's entry name.
                source = "raw/" + app.getResources().getResourceEntryName(Integer.parseInt(source.substring(prefix.length())));
            }
            // Looping is part of the line, so a change in looping alone also prints.
            String state = source + " " + player.getState() + (e.getKey().isLooping() ? " looping" : "");
            if (!state.equals(e.getValue())) {
                e.setValue(state);
                System.out.println("player " + state);
            }
        }
    }

    /** A JSON value as the Flutter codec hands it to Java: objects as Maps, arrays as Lists. */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            // Keys go into a HashMap, so the map's order need not follow the JSON text.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null, while strings, numbers and booleans pass through. For
        // example, {"a":[1,null]} becomes a map from a to the list 1, null.
        return json == JSONObject.NULL ? null : json;
    }
}
