/*
 * Fills each 3x1 list-style widget with the first four upcoming entries, each shown as a subtitle
 * plus a days-left label, and makes the widget open MainActivity on tap. For every widget id, the
 * tap handler is pushed first. Then the shared BirthdayStore list is emptied,
 * BirthdayDataRefresher.refreshData runs, and indices 0 to 3 are formatted through
 * WidgetTextFormatter before the second push.
 */
package com.seltetra.birthdays;

import formatter.WidgetTextFormatter;

import refresh.BirthdayDataRefresher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import store.BirthdayStore;

import com.seltetra.birthdays.ui.activity.MainActivity;

public class Widget_3x1_2 extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int widget_id : appWidgetIds) {
            Intent myIntent = new Intent(context, MainActivity.class);
            // FLAG_MUTABLE is required for PendingIntent from API 31 (S); earlier versions receive
            // 0.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, flag);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_3x1_2);
            views.setOnClickPendingIntent(R.id.widget_3x1_2_root, pendingIntent);
            // This early update installs the tap handler before any data work, so the widget stays
            // clickable if the formatting steps fail.
            appWidgetManager.updateAppWidget(widget_id, views);

            // The shared list is cleared so the four rows below reflect only the refresh that
            // comes next.
            BirthdayStore.instance.entries.clear();

            BirthdayDataRefresher.refreshData(context);
            views.setTextViewText(R.id.widget_3x1_2_label1, WidgetTextFormatter.getSubtitle(context, 0));
            // The RemoteViews and the id of the target view are passed along with the index, so
            // the formatter can work on the same view whose text it returns.
            views.setTextViewText(R.id.widget_3x1_2_days_left1, WidgetTextFormatter.getDaysLeftLabel(context, 0, views, R.id.widget_3x1_2_days_left1, true));
            views.setTextViewText(R.id.widget_3x1_2_label2, WidgetTextFormatter.getSubtitle(context, 1));
            views.setTextViewText(R.id.widget_3x1_2_days_left2, WidgetTextFormatter.getDaysLeftLabel(context, 1, views, R.id.widget_3x1_2_days_left2, true));
            views.setTextViewText(R.id.widget_3x1_2_label3, WidgetTextFormatter.getSubtitle(context, 2));
            views.setTextViewText(R.id.widget_3x1_2_days_left3, WidgetTextFormatter.getDaysLeftLabel(context, 2, views, R.id.widget_3x1_2_days_left3, true));
            views.setTextViewText(R.id.widget_3x1_2_label4, WidgetTextFormatter.getSubtitle(context, 3));
            views.setTextViewText(R.id.widget_3x1_2_days_left4, WidgetTextFormatter.getDaysLeftLabel(context, 3, views, R.id.widget_3x1_2_days_left4, true));
            appWidgetManager.updateAppWidget(widget_id, views);
        }
    }
}
