/*
 * Tests the daily alarm, the boot and time-change receiver, the test-notification receiver and
 * EventHandler under Robolectric, with the default time zone moved so local time is always about
 * noon. Alarms are read from the shadow AlarmManager and compared at minute resolution;
 * notifications are gathered only after NotificationHelper's executor has drained, keyed by their
 * text, which is the person's name.
 */
package com.seltetra.birthdays.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.work.WorkerParameters;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.widgets.WidgetsTest;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import prefs.PreferenceKeys;
import work.NotificationHelper;
import work.WorkResultFailure;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	Application app;
	SharedPreferences prefs;
	/**
	 * Counts NOTIFICATION_SERVICE lookups made through the wrapping context in notificationRules.
	 */
	int posts;

	/** A fixed-offset zone where it is now about noon, so 10:00 has passed and 23:59 is ahead. */
	@Before
	public void setUp() {
		// The offset is 12 minus the current UTC hour, in hours: at 09:xx UTC it is +3 h and at
		// 20:xx UTC it is -8 h, both giving local 12:xx, so 10:00 has passed and 23:59 is still
		// ahead.
		TimeZone.setDefault(new SimpleTimeZone((12 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))
				.get(Calendar.HOUR_OF_DAY)) * 3600000, "noon"));
		app = Fixtures.start();
		prefs = app.getSharedPreferences(PreferenceKeys.prefsName(app), Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// A null default makes TimeZone fall back to the system zone, so other tests see normal
		// time.
		TimeZone.setDefault(null);
	}

	/** The minute of hh:mm, days from today. */
	static long at(int days, String hhmm) {
		// Takes "hh:mm" with the minutes after the colon; at(1, "10:00") is tomorrow's 10:00 local
		// time in minutes since the epoch.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
		c.set(Calendar.SECOND, 0);
		// Seconds are zeroed and integer division drops the leftover milliseconds of now.
		return c.getTimeInMillis() / 60000;
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	void assertAlarm(int days, String hhmm) {
		assertEquals(1, alarms().size());
		assertEquals(at(days, hhmm), alarms().get(0).getTriggerAtMs() / 60000);
	}

	/** Waits for the notification run, then gives the notifications by their text (the name). */
	Map<String, Notification> posted() throws Exception {
		// The empty task finishes only after any run queued before it on the single thread; idling
		// the main looper then delivers whatever that run posted back.
		NotificationHelper.executor.submit(() -> { }).get();
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, Notification> m = new HashMap<>();
		for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
			// Keyed by name, so two notifications for the same name would collapse into one entry.
			m.put(n.extras.getString(Notification.EXTRA_TEXT), n);
		}
		return m;
	}

	@Test
	public void dailyAlarmAtTheDefaultTime() {
		// With no preferences set, the default 10:00 has already passed at noon, so the alarm goes
		// to tomorrow.
		MyAlarm.scheduleAlarm(app);
		assertAlarm(1, "10:00");
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The pending intent targets MyAlarm itself, which reschedules on each firing.
		assertEquals(MyAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		MyAlarm.cancelAlarm(app);
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void alarmPostsTheChosenDaysBirthdays() throws Exception {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// Anna is today, Dan tomorrow, Clara three days on, and Boris tomorrow in the yearless
		// "--MM-dd" form with his own account.
		Fixtures.people(Fixtures.person("Anna", 0, 28) + Fixtures.person("Dan", 1, 40) + Fixtures.person("Clara", 3, 20)
				+ String.format("Boris,--%tm-%<td,t,a\n", tomorrow));
		// Gives Dan a contact photo, so only his notification should carry a large icon.
		WidgetsTest.photo("Dan", 2);
		// Receiving the alarm schedules the next one and queues the notification run.
		new MyAlarm().onReceive(app, new Intent());
		assertAlarm(1, "10:00");
		Map<String, Notification> n = posted();
		// Clara, three days away, is outside the default days.
		assertEquals(new HashSet<>(Arrays.asList("Anna", "Boris", "Dan")), n.keySet());
		assertEquals("Birthday Today", n.get("Anna").extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Birthday Today (28 years)", n.get("Anna").extras.getString(Notification.EXTRA_BIG_TEXT));
		// Boris has no birth year, so his text carries no age.
		assertEquals("Birthday Tomorrow", n.get("Boris").extras.getString(Notification.EXTRA_BIG_TEXT));
		assertEquals("1", n.get("Dan").getChannelId());
		assertNull(n.get("Anna").getLargeIcon());
		assertNotNull(n.get("Dan").getLargeIcon());
		assertNotNull(prefs.getString("last_notification", null));
	}

	@Test
	public void bootSetsTheAlarmAndCatchesUpOncePerDay() throws Exception {
		Fixtures.people(Fixtures.person("Anna", 0, 28));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertAlarm(1, "10:00");
		// First boot after 10:00 with no "last_notification" catches up with today's run.
		assertEquals(1, posted().size());
		app.getSystemService(NotificationManager.class).cancelAll();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// A second boot the same day finds today's run recorded and posts nothing.
		assertEquals(0, posted().size());
		// With the record removed and the time set to 23:59, the time is still ahead, so boot
		// schedules today and does not catch up.
		prefs.edit().remove("last_notification").putString("notification_time", "23:59").commit();
		new RestartAlarmsReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertAlarm(0, "23:59");
		assertEquals(0, posted().size());
		MyAlarm.cancelAlarm(app);
		// After a cancel, a time change leaves the alarm unset.
		new RestartAlarmsReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void testNotification() {
		// An explicit broadcast to the receiver posts notification id 0 on channel "2", the test
		// kind.
		app.sendBroadcast(new Intent(app, TestNotificationAlarm.class));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("2", n.getChannelId());
		assertEquals("Notifications", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("This is a test notification.", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void alarmRules() {
		PreferenceKeys.init(app);
		// "%tR" gives the current HH:mm; a time in the current minute is treated as passed and
		// goes to tomorrow.
		String now = String.format("%tR", Calendar.getInstance());
		prefs.edit().putString("notification_time", now).commit();
		MyAlarm.scheduleAlarm(app);
		assertAlarm(1, now);
		prefs.edit().putString("notification_time", "23:59").commit();
		MyAlarm.scheduleAlarm(app);
		assertAlarm(0, "23:59");
		MyAlarm.cancelAlarm(app);
		// Turning notifications off, or an empty set of days, leaves no alarm.
		prefs.edit().putBoolean("enable_notifications", false).commit();
		MyAlarm.scheduleAlarm(app);
		assertTrue(alarms().isEmpty());
		prefs.edit().putBoolean("enable_notifications", true).putStringSet("notification_days_list", new HashSet<>()).commit();
		MyAlarm.scheduleAlarm(app);
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void notificationRules() throws Exception {
		Fixtures.people(Fixtures.person("Anna", 0, 28) + Fixtures.person("Boris", 1, 28));
		// Returning itself as the application context keeps lookups made through
		// getApplicationContext counted.
		Context counting = new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public Object getSystemService(String name) {
				posts += name.equals(NOTIFICATION_SERVICE) ? 1 : 0;
				return super.getSystemService(name);
			}
		};
		// Only day 1, written two ways: Anna (day 0) is skipped and Boris gets a single
		// notification from a single NotificationManager lookup.
		prefs.edit().putStringSet("notification_days_list", new HashSet<>(Arrays.asList("1", "01"))).commit();
		new EventHandler(counting, new WorkerParameters()).doWork();
		assertEquals(1, posts);
		assertEquals("[Boris]", posted().keySet().toString());
		// A day value that is not a number makes doWork report failure.
		prefs.edit().putStringSet("notification_days_list", new HashSet<>(Arrays.asList("x"))).commit();
		assertTrue(new EventHandler(app, new WorkerParameters()).doWork() instanceof WorkResultFailure);
	}
}
