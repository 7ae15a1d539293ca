/*
 * Restores the daily alarm after a boot and catches up on a missed notification. It accepts only
 * ACTION_BOOT_COMPLETED. It cancels and reschedules MyAlarm, then reads the last_notification
 * time. If no notification was recorded for today and the configured time has already passed, it
 * schedules notifications at once.
 */
package com.seltetra.birthdays.notifications;

import work.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.seltetra.birthdays.R;

import java.util.Calendar;

import app.util.CompatUtils;

import prefs.PreferenceKeys;

public class RestartAlarmsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is logged and ignored.
        if (!intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d("Birthday", "Received unexpected intent " +
                    intent.toString());
            return;
        }
        MyAlarm m = new MyAlarm();
        // The alarm is cancelled before it is rescheduled, so only one registration for the shared
        // PendingIntent remains.
        m.cancelAlarm(context);
        m.scheduleAlarm(context);
        Log.d("Birthday", "autoStart");
        SharedPreferences sharedPref = context.getSharedPreferences(PreferenceKeys.prefsName(context), Context.MODE_PRIVATE);
        String s = sharedPref.getString("last_notification", null);
        Calendar last_notification = Calendar.getInstance();
        // With no record, the last notification is treated as yesterday, so the catch-up check
        // below can still fire.
        if (s == null) {
            last_notification.set(Calendar.DAY_OF_MONTH, last_notification.get(Calendar.DAY_OF_MONTH) - 1);
        }
        else {
            last_notification = CompatUtils.parseDateTime(s);
            Log.d("Birthday", s);
        }
        PreferenceKeys.init(context);
        String notificationTime = sharedPref.getString("notification_time", context.getResources().getString(R.string.notification_time_default));
        int iHour = CompatUtils.parseHour(notificationTime);
        int iMin = CompatUtils.parseMinute(notificationTime);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, iHour);
        calendar.set(Calendar.MINUTE, iMin);
        calendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();
        // Example: after a boot at 11:00 with 09:00 configured and the last notification
        // yesterday, the day differs and now is after 09:00, so notifications are scheduled right
        // away.
        if ((last_notification.get(Calendar.YEAR) != now.get(Calendar.YEAR)) || (last_notification.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))) {
            if (now.after(calendar)) {
                NotificationHelper.scheduleNotifications(context);
            }
        }
    }
}
