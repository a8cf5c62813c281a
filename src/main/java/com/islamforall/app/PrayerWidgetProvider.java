/*
 * Shows the text saved under payload in the islam_widget preferences on every placed widget of
 * this provider, both when the system asks for an update and whenever update is called directly.
 */
package com.islamforall.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

/** Home-screen widget showing the payload that the widget channel stored. */
public class PrayerWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are ignored; update looks up every instance itself, so all widgets get the
        // same text.
        update(context);
    }

    /** Puts the stored widget payload into every placed home-screen widget of the app. */
    public static void update(Context ctx) {
        String payload = ctx.getSharedPreferences("islam_widget", Context.MODE_PRIVATE).getString("payload", "");
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.prayer_widget);
        views.setTextViewText(R.id.widget_text, payload);
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(ctx, PrayerWidgetProvider.class)), views);
    }
}
