/*
 * Runs as a WorkManager Worker. It reloads all entries into the shared BirthdayStore and posts a
 * notification for each entry whose days left equals one of the day counts stored under
 * notification_days_list. For a match, it builds a title from R.string.title and the days-left
 * phrase, adds the age in parentheses when one is known, and loads the contact photo if there is
 * one. Any exception ends the run with a failure result; otherwise it reports success with empty
 * data.
 */
package com.seltetra.birthdays.notifications;

import work.NotificationHelper;
import work.ResultData;
import work.WorkResult;
import work.WorkResultFailure;
import work.WorkResultSuccess;

import refresh.BirthdayDataRefresher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.seltetra.birthdays.R;

import app.util.CompatUtils;

import store.BirthdayStore;

import util.ImageLoader;

import model.BirthdayEntry;

import java.util.HashSet;
import java.util.Set;

import prefs.PreferenceKeys;

public class EventHandler extends Worker {

    @Override
    public final WorkResult doWork() {
        Context context = this.mAppContext;
        try {
            BirthdayStore store = BirthdayStore.instance;
            // The store is emptied before the refresh so each entry is checked only once per run.
            store.clear();
            BirthdayDataRefresher.refreshData(context);
            SharedPreferences sharedPref = context.getSharedPreferences(PreferenceKeys.prefsName(context), Context.MODE_PRIVATE);
            Set<String> set = sharedPref.getStringSet("notification_days_list", new HashSet<>());
            // Each string must parse as an int when it is checked below. A value that does not
            // parse throws and ends the whole run as a failure.
            String[] notification_days = set.toArray(new String[set.size()]);

            for (BirthdayEntry entry : store.entries) {
                int entryDaysLeft = entry.daysLeft;

                for (String str_day : notification_days) {
                    int day = Integer.parseInt(str_day);
                    // Example: with days {"0", "7"}, an entry with daysLeft 7 matches "7" and gets
                    // a notification, while an entry with daysLeft 3 gets none.
                    if (entryDaysLeft == day) {
                        int daysLeft = entry.daysLeft;
                        int pluralUnit = entry.age;
                        String age = "";
                        // An age of -1 leaves the suffix empty; any other age is formatted and
                        // later wrapped as " (...)" at the end of the body text.
                        if (pluralUnit != -1) {
                            age = CompatUtils.formatPluralUnit(context, pluralUnit);
                        }
                        if (age != "") age = " (" + age + ")";
                        // This text is used both as the notification title and as the start of the
                        // body text.
                        String in_days = context.getResources().getString(R.string.title) + " " + CompatUtils.formatDaysLeft(context, daysLeft, false);

                        Uri profileImageUrl = entry.photo;
                        Bitmap bmp = null;
                        if (profileImageUrl != null) {
                            bmp = ImageLoader.loadBitmap(context, profileImageUrl);
                        }

                        // entry.id must parse as an int. Otherwise the run fails at
                        // this entry.
                        NotificationHelper.showNotification(mAppContext, Integer.parseInt(entry.id), 1, in_days, entry.name,
                                in_days + age, bmp);
                        // Stops at the first match, so an entry produces at most one notification,
                        // even if two stored strings parse to the same number, such as "7" and
                        // "07".
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Notifications already posted before the exception stay visible; only the result
            // reports failure.
            e.printStackTrace();
            Log.d("Birthday", e.getMessage());
            return new WorkResultFailure();
        }
        return new WorkResultSuccess(ResultData.EMPTY);
    }

    /**
     * WorkManager creates workers through this (Context, WorkerParameters) constructor, so its
     * signature must stay as it is.
     */
    public EventHandler(Context context, WorkerParameters params) {
        super(context, params);
    }
}
