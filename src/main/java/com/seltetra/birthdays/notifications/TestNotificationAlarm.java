/*
 * Posts one fixed notification from the app's test-notification strings when its broadcast is
 * received, with no image attached.
 */
package com.seltetra.birthdays.notifications;

import work.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltetra.birthdays.R;

public class TestNotificationAlarm extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The second argument is 0 and the third is 2, whereas EventHandler passes the entry id
        // and 1.
        NotificationHelper.showNotification(
            context,
            0,
            2,
            context.getString(R.string.notifications),
            context.getResources().getString(R.string.notifications_test_description),
            context.getString(R.string.notifications),
            null
        );
    }
}
