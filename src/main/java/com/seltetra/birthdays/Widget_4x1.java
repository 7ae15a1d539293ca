/*
 * Fills each 4x1 widget with names, dates and days-left labels for entries 0 to 3, plus two photo
 * slots, and opens MainActivity on tap. For every widget id, it pushes the tap handler, empties
 * the shared BirthdayStore list, calls BirthdayDataRefresher.refreshData, and then reads every
 * label through WidgetTextFormatter. Photo slot 1 serves entries 0 and 1, and slot 3 serves
 * entries 2 and 3. Each slot takes the first photo found in its pair. If a slot gets no photo but
 * its pair has at least one entry, it shows the contact drawable.
 */
package com.seltetra.birthdays;

import util.ImageLoader;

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

import store.BirthdayStore;

import com.seltetra.birthdays.ui.activity.MainActivity;

import java.util.ArrayList;

public class Widget_4x1 extends AppWidgetProvider {

    /**
     * Becomes true once photo slot 1 has received a bitmap during the current widget id, which
     * stops entry 1 from overwriting entry 0's photo.
     */
    public boolean iv1empty = false;
    /**
     * Same role as iv1empty, but for photo slot 3 and entries 2 and 3.
     */
    public boolean iv3empty = false;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int widget_id : appWidgetIds) {
            // Each widget instance gets its own set of photos
            iv1empty = false;
            // These are instance fields, so they must be reset for every id; otherwise a photo set
            // for one widget would block the slot in the next.
            iv3empty = false;
            Intent myIntent = new Intent(context, MainActivity.class);
            // PendingIntent needs an explicit mutability flag from API 31 (S); before that, 0 is
            // used.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, flag);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x1);
            views.setOnClickPendingIntent(R.id.widget_4x1_root, pendingIntent);
            // The tap handler is pushed before the data is loaded, so the widget responds to taps
            // even if the later steps throw.
            appWidgetManager.updateAppWidget(widget_id, views);

            BirthdayStore repository = BirthdayStore.instance;
            // Old entries are cleared so that indices 0 to 3 below come from the refresh that
            // follows.
            repository.entries.clear();

            BirthdayDataRefresher.refreshData(context);
            views.setTextViewText(R.id.widget_4x1_name1, WidgetTextFormatter.getTitle(0));
            views.setTextViewText(R.id.widget_4x1_name2, WidgetTextFormatter.getTitle(1));
            views.setTextViewText(R.id.widget_4x1_name3, WidgetTextFormatter.getTitle(2));
            views.setTextViewText(R.id.widget_4x1_name4, WidgetTextFormatter.getTitle(3));

            // Both flags are false for every row here, unlike the single-entry widget, which
            // passes true as the first flag.
            views.setTextViewText(R.id.widget_4x1_date1, WidgetTextFormatter.getDateLabel(context, 0, false, false));
            views.setTextViewText(R.id.widget_4x1_date2, WidgetTextFormatter.getDateLabel(context, 1, false, false));
            views.setTextViewText(R.id.widget_4x1_date3, WidgetTextFormatter.getDateLabel(context, 2, false, false));
            views.setTextViewText(R.id.widget_4x1_date4, WidgetTextFormatter.getDateLabel(context, 3, false, false));

            views.setTextViewText(R.id.widget_4x1_days_left1, WidgetTextFormatter.getDaysLeftLabel(context, 0, views, R.id.widget_4x1_days_left1, true));
            views.setTextViewText(R.id.widget_4x1_days_left2, WidgetTextFormatter.getDaysLeftLabel(context, 1, views, R.id.widget_4x1_days_left2, true));
            views.setTextViewText(R.id.widget_4x1_days_left3, WidgetTextFormatter.getDaysLeftLabel(context, 2, views, R.id.widget_4x1_days_left3, true));
            views.setTextViewText(R.id.widget_4x1_days_left4, WidgetTextFormatter.getDaysLeftLabel(context, 3, views, R.id.widget_4x1_days_left4, true));

            Uri photoUri = WidgetTextFormatter.getPhotoUri(0);
            // Example: if entry 0 has no photo and entry 1 has one, this block is skipped and the
            // next one puts entry 1's photo in slot 1.
            if (photoUri != null && !iv1empty) {
                views.setImageViewBitmap(R.id.widget_4x1_photo1, ImageLoader.loadBitmap(context, photoUri));
                iv1empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(1);
            if (photoUri != null && !iv1empty) {
                views.setImageViewBitmap(R.id.widget_4x1_photo1, ImageLoader.loadBitmap(context, photoUri));
                iv1empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(2);
            // Slot 3 runs the same first-photo-wins check, this time over entries 2 and 3.
            if (photoUri != null && !iv3empty) {
                views.setImageViewBitmap(R.id.widget_4x1_photo3, ImageLoader.loadBitmap(context, photoUri));
                iv3empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(3);
            if (photoUri != null && !iv3empty) {
                views.setImageViewBitmap(R.id.widget_4x1_photo3, ImageLoader.loadBitmap(context, photoUri));
                iv3empty = true;
            }
            ArrayList entries = repository.entries;
            // The placeholder is used only when the slot's pair holds at least one entry. Example:
            // with 2 entries and no photos, slot 1 gets the contact drawable, while slot 3 is left
            // untouched because size 2 is below 3.
            if (entries.size() >= 1 && !iv1empty) views.setImageViewResource(R.id.widget_4x1_photo1, R.drawable.contact);
            if (entries.size() >= 3 && !iv3empty)
                views.setImageViewResource(R.id.widget_4x1_photo3, R.drawable.contact);
            appWidgetManager.updateAppWidget(widget_id, views);
        }
    }
}
