/*
 * Keeps a single daily one-shot alarm that fires this receiver at the configured notification
 * time. scheduleAlarm reads the preferences, finds the next occurrence of that hour and minute,
 * and registers a broadcast PendingIntent for it. cancelAlarm rebuilds the same PendingIntent so
 * it can remove the alarm. Each time the alarm fires, onReceive schedules the next day's alarm and
 * then hands off to NotificationHelper.scheduleNotifications.
 */
package com.seltetra.birthdays.notifications;

import alarm.AlarmCompat;

import work.NotificationHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.seltetra.birthdays.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.util.CompatUtils;

import prefs.PreferenceKeys;

public class MyAlarm extends BroadcastReceiver {
    /**
     * The PendingIntent uses the same target class, request code 0 and flag as the one in
     * scheduleAlarm, which is what lets AlarmManager match and remove the registered alarm.
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            Intent intent = new Intent(context, MyAlarm.class);
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
            // Both the alarm and the PendingIntent itself are cancelled; any exception is ignored.
            try {
                alarmMgr.cancel(alarmIntent);
                alarmIntent.cancel();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Registers nothing when notifications are disabled (the default is enabled), when no day
     * counts are selected, or when no AlarmManager is available.
     */
    public static void scheduleAlarm(Context context) {
        PreferenceKeys.init(context);
        SharedPreferences sharedPref = context.getSharedPreferences(PreferenceKeys.prefsName(context), Context.MODE_PRIVATE);
        boolean enable_notifications = sharedPref.getBoolean("enable_notifications", true);
        if (!enable_notifications) return;

        Set<String> set = sharedPref.getStringSet("notification_days_list", new HashSet<>());
        String[] notification_days = set.toArray(new String[set.size()]);
        if (notification_days.length == 0) {
            return;
        }

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) return;

        // CompatUtils parses the hour and minute out of the stored time string, falling back to
        // the app's default time when the preference is missing.
        String timeToTick = sharedPref.getString("notification_time", context.getResources().getString(R.string.notification_time_default));
        int iHour = CompatUtils.parseHour(timeToTick);
        int iMin = CompatUtils.parseMinute(timeToTick);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, iHour);
        calendar.set(Calendar.MINUTE, iMin);
        calendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();

        // Compares the target time with now by hour first, then by minute, giving -1 if it is
        // earlier, 1 if it is later, and 0 if it is the same minute.
        int sign; {
            if (calendar.get(Calendar.HOUR_OF_DAY) < now.get(Calendar.HOUR_OF_DAY)) sign = -1;
            else if (calendar.get(Calendar.HOUR_OF_DAY) > now.get(Calendar.HOUR_OF_DAY)) sign = 1;
            else {
                if (calendar.get(Calendar.MINUTE) < now.get(Calendar.MINUTE)) sign = -1;
                else if (calendar.get(Calendar.MINUTE) > now.get(Calendar.MINUTE)) sign = 1;
                else sign = 0;
            }
        }
        // Earlier or equal times move to tomorrow. Example: at 10:30 with 09:00 configured, the
        // hour 9 is less than 10, giving -1, so the alarm is set for 09:00 the next day. Calendar
        // is lenient by default, so day 31 + 1 rolls into the next month.
        if (sign == -1 || sign == 0) calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

        Intent intent = new Intent(context, MyAlarm.class);
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
        try {
            // From API 23 (M), the alarm is registered through AlarmCompat. Older versions use an
            // RTC alarm, which does not wake a sleeping device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmCompat.setAlarm(alarmMgr, calendar.getTimeInMillis(), alarmIntent);
            }
            else {
                alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
            }
        }
        catch (Exception e) {
            Log.d("Birthday", "AlarmManager was not set: " + e.toString());
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Because the alarm is one-shot, it must be rescheduled on every firing; otherwise
        // notifications would stop after the first day.
        scheduleAlarm(context);
        NotificationHelper.scheduleNotifications(context);
    }
}
