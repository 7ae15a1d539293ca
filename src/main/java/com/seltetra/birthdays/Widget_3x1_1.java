/*
 * Shows the next upcoming entry in each 3x1 home-screen widget and opens MainActivity when the
 * widget is tapped. For every widget id, it first pushes a layout that carries only the tap
 * handler. It then empties the shared BirthdayStore list and calls
 * BirthdayDataRefresher.refreshData. After that, WidgetTextFormatter fills the name, date,
 * days-left, full-date and photo views from entry 0, and the layout is pushed again. The steps
 * must run in this order, because formatting before the refresh reads whatever the singleton store
 * held at that moment.
 */
package com.seltetra.birthdays;

import formatter.WidgetTextFormatter;

import refresh.BirthdayDataRefresher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import app.util.CompatUtils;

import store.BirthdayStore;

import util.ImageLoader;

import com.seltetra.birthdays.ui.activity.MainActivity;

public class Widget_3x1_1 extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int widget_id : appWidgetIds) {
            Intent myIntent = new Intent(context, MainActivity.class);
            // FLAG_MUTABLE is passed only from API 31 (S) on, where a PendingIntent needs an
            // explicit mutability flag; older versions get 0.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, flag);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_3x1_1);
            views.setOnClickPendingIntent(R.id.widget_3x1_1_root, pendingIntent);
            // This first push makes the widget tappable before the data steps run, so a failure
            // below still leaves a working click target.
            appWidgetManager.updateAppWidget(widget_id, views);

            BirthdayStore repository = BirthdayStore.instance;
            // Entries from an earlier run are dropped so that index 0 below refers to data
            // produced by the refresh call that follows.
            repository.entries.clear();

            int entryIndex = 0;
            BirthdayDataRefresher.refreshData(context);
            views.setTextViewText(R.id.widget_3x1_1_name,
                    WidgetTextFormatter.getTitle(entryIndex));
            views.setTextViewText(R.id.widget_3x1_1_date,
                    WidgetTextFormatter.getDateLabel(context, entryIndex, true, false));
            views.setTextViewText(R.id.widget_3x1_1_days_left,
                    WidgetTextFormatter.getDaysLeftLabel(context, entryIndex, views, R.id.widget_3x1_1_days_left, false));
            // The size check keeps getEntry(0) from running on an empty list; with no entries the
            // full-date view gets an empty string.
            views.setTextViewText(R.id.widget_3x1_1_full_date, repository.entries.size() >= 1 ? CompatUtils.formatLocalizedMonthDay(repository.getEntry(entryIndex).date, context) : "");
            Uri photoUri = WidgetTextFormatter.getPhotoUri(entryIndex);
            // With no photo URI for entry 0, the bundled contact drawable is shown in the photo
            // slot instead.
            if (photoUri != null) {
                views.setImageViewBitmap(R.id.widget_3x1_1_photo, ImageLoader.loadBitmap(context, photoUri));
            } else {
                views.setImageViewResource(R.id.widget_3x1_1_photo, R.drawable.contact);
            }
            appWidgetManager.updateAppWidget(widget_id, views);
        }
    }
}
