/*
 * Checks that PrayerWidgetProvider shows the text Dart sends on the widget channel, and that a
 * newly placed widget shows the text saved earlier. Widgets are created through the shadow
 * AppWidgetManager and read back from their widget_text view.
 */
package com.islamforall.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class PrayerWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String textOf(int widgetId) {
        // Reads the TextView from the views the shadow manager last applied to this widget.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_text)).getText().toString();
    }

    @Test
    public void updatePutsThePayloadIntoAPlacedWidget() {
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        int widgetId = widgets.createWidget(PrayerWidgetProvider.class, R.layout.prayer_widget);

        assertEquals("success null", dart.call(MainActivity.WIDGET_CHANNEL, "update", "Fajr 05:12").toString());
        assertEquals("Fajr 05:12", textOf(widgetId));

        // A non-string argument is rejected with bad_args and leaves the shown text as it was.
        assertEquals("bad_args", dart.call(MainActivity.WIDGET_CHANNEL, "update", 7).errorCode);
        assertEquals("Fajr 05:12", textOf(widgetId));
    }

    @Test
    public void aNewlyPlacedWidgetShowsTheStoredPayload() {
        // No activity is started here, so the provider must read the stored payload itself when
        // the widget is placed.
        app.getSharedPreferences("islam_widget", 0).edit().putString("payload", "Asr 15:40").commit();
        assertEquals("Asr 15:40", textOf(widgets.createWidget(PrayerWidgetProvider.class, R.layout.prayer_widget)));
    }
}
