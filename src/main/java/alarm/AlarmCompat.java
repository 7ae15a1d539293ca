package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

public final class AlarmCompat {

    /** An exact wake-up alarm that also fires in Doze. */
    public static void setAlarm(AlarmManager manager, long time, PendingIntent intent) {
        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent);
    }
}
