/*
 * Posts the app's notifications, creates their channels, runs the daily birthday pass and sets the
 * app-wide night mode. On API 26 and above the builder gets the kind as its channel id, so
 * scheduleNotification(ctx, kind) must have created that channel before a notification of that
 * kind is posted. scheduleNotifications runs EventHandler.doWork on the shared single-thread
 * executor and then stamps "last_notification", so a caller can wait for a run by submitting any
 * task behind it.
 */
package work;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.work.WorkerParameters;

import appbase.BaseActivity;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.notifications.EventHandler;
import com.seltetra.birthdays.ui.activity.MainActivity;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.CompatUtils;
import prefs.PreferenceKeys;

/** Notifications (kind 1 birthdays, kind 2 test; the kind is the channel id), the daily run, the theme. */
public final class NotificationHelper {

    /**
     * One worker thread, so submitted runs execute one at a time in submission order; a task
     * submitted later completes only after every earlier one has finished.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The id is the NotificationManager id, so posting twice with one id replaces the earlier
     * notification; text shows collapsed and bigText when expanded.
     */
    public static void showNotification(Context ctx, int id, int kind, String title, String text, String bigText, Bitmap bitmap) {
        // Request code 0 and the same intent each time, so every notification shares one immutable
        // PendingIntent that opens MainActivity.
        PendingIntent open = PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The channel constructor exists only from API 26; kind 1 becomes channel id "1".
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(ctx, String.valueOf(kind)) : new Notification.Builder(ctx);
        builder.setSmallIcon(R.drawable.contact).setContentTitle(title).setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(bigText))
                .setContentIntent(open).setAutoCancel(true);
        // With a null bitmap the notification has no large icon.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    /** Creates the notification channel of that kind. */
    public static void scheduleNotification(Context ctx, int kind) {
        // Below API 26 there are no channels and nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            // Any kind other than 1, such as 2, gets the test channel's name.
            String name = ctx.getString(kind == 1 ? R.string.channel_birthdays : R.string.channel_test);
            ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(String.valueOf(kind), name, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Posts today's birthday notifications off the main thread and records when. */
    public static void scheduleNotifications(Context ctx) {
        executor.submit(() -> {
            new EventHandler(ctx, new WorkerParameters()).doWork();
            // Written with commit on the worker thread only after doWork returns, whatever result
            // it gave.
            ctx.getSharedPreferences(PreferenceKeys.prefsName(ctx), Context.MODE_PRIVATE).edit()
                    .putString("last_notification", CompatUtils.formatDateTime(Calendar.getInstance())).commit();
        });
    }

    /**
     * Any string other than "light" or "dark", such as "default", follows the system; a null theme
     * throws from the switch.
     */
    public static void applyTheme(String theme) {
        switch (theme) {
            case "light":
                BaseActivity.setDefaultNightMode(BaseActivity.MODE_NIGHT_NO);
                break;
            case "dark":
                BaseActivity.setDefaultNightMode(BaseActivity.MODE_NIGHT_YES);
                break;
            default:
                BaseActivity.setDefaultNightMode(BaseActivity.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
