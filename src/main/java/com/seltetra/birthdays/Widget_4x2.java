/*
 * Fills each 4x2 widget with names, dates and days-left labels for entries 0 to 7, plus four photo
 * slots, and opens MainActivity on tap. For every widget id, it pushes the tap handler, empties
 * the shared BirthdayStore list, calls BirthdayDataRefresher.refreshData, and then reads all eight
 * rows through WidgetTextFormatter. The photo slots pair up with the entries: slot 1 with 0 and 1,
 * slot 3 with 2 and 3, slot 5 with 4 and 5, and slot 7 with 6 and 7. Each slot shows the first
 * photo found in its pair. It falls back to the contact drawable only when its pair holds at least
 * one entry.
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

public class Widget_4x2 extends AppWidgetProvider {

    /**
     * Set to true once slot 1 has received a bitmap in the current widget id, so the second entry
     * of the pair cannot replace the first one's photo.
     */
    public boolean iv1empty = false;
    /**
     * Same role as iv1empty, for photo slot 3 and entries 2 and 3.
     */
    public boolean iv3empty = false;
    /**
     * Same role as iv1empty, for photo slot 5 and entries 4 and 5.
     */
    public boolean iv5empty = false;
    /**
     * Same role as iv1empty, for photo slot 7 and entries 6 and 7.
     */
    public boolean iv7empty = false;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int widget_id : appWidgetIds) {
            // Each widget instance gets its own set of photos
            iv1empty = false;
            iv3empty = false;
            iv5empty = false;
            // All four flags live on the provider object and are shared across the loop, so they
            // are reset here for each widget id. Without the reset, a slot filled for the first
            // widget would stay blocked for the next one.
            iv7empty = false;
            Intent myIntent = new Intent(context, MainActivity.class);
            // From API 31 (S), PendingIntent must carry an explicit mutability flag; older
            // versions use 0.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE : 0;
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, flag);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2);
            views.setOnClickPendingIntent(R.id.widget_4x2_root, pendingIntent);
            // This first push installs only the tap handler, so the widget is clickable before,
            // and regardless of, the data loading below.
            appWidgetManager.updateAppWidget(widget_id, views);

            BirthdayStore repository = BirthdayStore.instance;
            // Previous entries are removed so that indices 0 to 7 below match the data produced by
            // the refresh that follows.
            repository.entries.clear();

            BirthdayDataRefresher.refreshData(context);
            // The eight name rows are filled by index, in the same order the date and days-left
            // rows use below.
            views.setTextViewText(R.id.widget_4x2_name1, WidgetTextFormatter.getTitle(0));
            views.setTextViewText(R.id.widget_4x2_name2, WidgetTextFormatter.getTitle(1));
            views.setTextViewText(R.id.widget_4x2_name3, WidgetTextFormatter.getTitle(2));
            views.setTextViewText(R.id.widget_4x2_name4, WidgetTextFormatter.getTitle(3));
            views.setTextViewText(R.id.widget_4x2_name5, WidgetTextFormatter.getTitle(4));
            views.setTextViewText(R.id.widget_4x2_name6, WidgetTextFormatter.getTitle(5));
            views.setTextViewText(R.id.widget_4x2_name7, WidgetTextFormatter.getTitle(6));
            views.setTextViewText(R.id.widget_4x2_name8, WidgetTextFormatter.getTitle(7));

            // Every date row passes false for both flags, the same as the 4x1 widget.
            views.setTextViewText(R.id.widget_4x2_date1, WidgetTextFormatter.getDateLabel(context, 0, false, false));
            views.setTextViewText(R.id.widget_4x2_date2, WidgetTextFormatter.getDateLabel(context, 1, false, false));
            views.setTextViewText(R.id.widget_4x2_date3, WidgetTextFormatter.getDateLabel(context, 2, false, false));
            views.setTextViewText(R.id.widget_4x2_date4, WidgetTextFormatter.getDateLabel(context, 3, false, false));
            views.setTextViewText(R.id.widget_4x2_date5, WidgetTextFormatter.getDateLabel(context, 4, false, false));
            views.setTextViewText(R.id.widget_4x2_date6, WidgetTextFormatter.getDateLabel(context, 5, false, false));
            views.setTextViewText(R.id.widget_4x2_date7, WidgetTextFormatter.getDateLabel(context, 6, false, false));
            views.setTextViewText(R.id.widget_4x2_date8, WidgetTextFormatter.getDateLabel(context, 7, false, false));

            // Each call receives this row's view id along with the shared RemoteViews, so the
            // formatter can act on the same view whose text it returns.
            views.setTextViewText(R.id.widget_4x2_days_left1, WidgetTextFormatter.getDaysLeftLabel(context, 0, views, R.id.widget_4x2_days_left1, true));
            views.setTextViewText(R.id.widget_4x2_days_left2, WidgetTextFormatter.getDaysLeftLabel(context, 1, views, R.id.widget_4x2_days_left2, true));
            views.setTextViewText(R.id.widget_4x2_days_left3, WidgetTextFormatter.getDaysLeftLabel(context, 2, views, R.id.widget_4x2_days_left3, true));
            views.setTextViewText(R.id.widget_4x2_days_left4, WidgetTextFormatter.getDaysLeftLabel(context, 3, views, R.id.widget_4x2_days_left4, true));
            views.setTextViewText(R.id.widget_4x2_days_left5, WidgetTextFormatter.getDaysLeftLabel(context, 4, views, R.id.widget_4x2_days_left5, true));
            views.setTextViewText(R.id.widget_4x2_days_left6, WidgetTextFormatter.getDaysLeftLabel(context, 5, views, R.id.widget_4x2_days_left6, true));
            views.setTextViewText(R.id.widget_4x2_days_left7, WidgetTextFormatter.getDaysLeftLabel(context, 6, views, R.id.widget_4x2_days_left7, true));
            views.setTextViewText(R.id.widget_4x2_days_left8, WidgetTextFormatter.getDaysLeftLabel(context, 7, views, R.id.widget_4x2_days_left8, true));

            // The pairs are checked in index order. Example: with no photo on entry 0 and a photo
            // on entry 1, slot 1 shows entry 1's photo. With photos on both, entry 0's photo is
            // kept because the flag is already true when entry 1 is checked.
            Uri photoUri = WidgetTextFormatter.getPhotoUri(0);
            if (photoUri != null && !iv1empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo1, ImageLoader.loadBitmap(context, photoUri));
                iv1empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(1);
            if (photoUri != null && !iv1empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo1, ImageLoader.loadBitmap(context, photoUri));
                iv1empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(2);
            // Slot 3 applies the same first-photo-wins rule to entries 2 and 3.
            if (photoUri != null && !iv3empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo3, ImageLoader.loadBitmap(context, photoUri));
                iv3empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(3);
            if (photoUri != null && !iv3empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo3, ImageLoader.loadBitmap(context, photoUri));
                iv3empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(4);
            // Slot 5 applies the same rule to entries 4 and 5.
            if (photoUri != null && !iv5empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo5, ImageLoader.loadBitmap(context, photoUri));
                iv5empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(5);
            if (photoUri != null && !iv5empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo5, ImageLoader.loadBitmap(context, photoUri));
                iv5empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(6);
            // Slot 7 applies the same rule to entries 6 and 7.
            if (photoUri != null && !iv7empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo7, ImageLoader.loadBitmap(context, photoUri));
                iv7empty = true;
            }
            photoUri = WidgetTextFormatter.getPhotoUri(7);
            if (photoUri != null && !iv7empty) {
                views.setImageViewBitmap(R.id.widget_4x2_photo7, ImageLoader.loadBitmap(context, photoUri));
                iv7empty = true;
            }
            ArrayList entries = repository.entries;
            // The size thresholds 1, 3, 5 and 7 equal the first index of each pair plus one, so a
            // slot gets the placeholder only if its pair has an entry. Example: with 4 entries and
            // no photos, slots 1 and 3 get the contact drawable, while slots 5 and 7 are left as
            // the layout defines them.
            if (entries.size() >= 1 && !iv1empty) views.setImageViewResource(R.id.widget_4x2_photo1, R.drawable.contact);
            if (entries.size() >= 3 && !iv3empty) views.setImageViewResource(R.id.widget_4x2_photo3, R.drawable.contact);
            if (entries.size() >= 5 && !iv5empty) views.setImageViewResource(R.id.widget_4x2_photo5, R.drawable.contact);
            if (entries.size() >= 7 && !iv7empty) views.setImageViewResource(R.id.widget_4x2_photo7, R.drawable.contact);
            // The second push replaces the click-only layout with the fully filled one for this
            // widget id.
            appWidgetManager.updateAppWidget(widget_id, views);
        }
    }
}
