/*
 * Drives SettingsActivity through its preference list and checks what each action stores, starts,
 * broadcasts or schedules. Rows are found by preference key through the list adapter, tapped, and
 * their dialogs answered; the main looper is idled after each step so dialogs and posted work
 * settle before asserts. ShadowBuild's brand and ShadowSystemProperties imitate device makers and
 * MIUI, resolvable and installed decide which intents and activities exist, and tearDown resets
 * the process-wide night mode so one test's theme does not reach the next.
 */
package com.seltetra.birthdays.settings;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.preference.Preference;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.notifications.MyAlarm;
import com.seltetra.birthdays.notifications.TestNotificationAlarm;
import com.seltetra.birthdays.ui.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import work.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	private SharedPreferences prefs;
	/**
	 * Holds the controller from the latest open, which list, summary and recreate act on.
	 */
	private ActivityController<SettingsActivity> screen;

	@Before
	public void setUp() {
		app = Fixtures.start();
		// The default preference file name: package name plus "_preferences".
		prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		NotificationHelper.applyTheme("default");
	}

	private Activity open() {
		screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		return screen.get();
	}

	private ListView list() {
		// The fragment at the content root shows its preferences as a ListView.
		return (ListView) screen.get().getFragmentManager().findFragmentById(android.R.id.content).getView();
	}

	private int row(String key) {
		int i = 0;
		// Compares with the preference's mKey; the key must be on the current screen.
		while (!key.equals(((Preference) list().getAdapter().getItem(i)).mKey)) {
			i++;
		}
		return i;
	}

	private String summary(String key) {
		// text2 is the summary line of the row as the adapter draws it.
		return Fixtures.text(Fixtures.row(list(), row(key)), android.R.id.text2);
	}

	private void tap(String key) {
		ListView list = list();
		int i = row(key);
		// Clicks a freshly drawn row with its position used as both position and id.
		list.performItemClick(Fixtures.row(list, i), i, i);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		// May return a dialog that is already closed, which helpOptions checks for.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private void choose(String key, int item) {
		tap(key);
		shadowOf(dialog()).clickOnItem(item);
		idle();
	}

	private Intent started() {
		// Each call takes the next started intent, and gives null when there is none.
		return shadowOf(app).getNextStartedActivity();
	}

	private void resolvable(Intent intent) {
		// Registers a match so availability checks on this intent succeed.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
	}

	private void installed(String pkg, String cls) {
		// Registers the activity so starting that component can succeed.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, cls));
	}

	/** The options of the help dialog on screen, or null when none is showing. */
	private static List<String> helpOptions() {
		if (dialog() == null || !dialog().isShowing()) {
			return null;
		}
		ListView options = shadowOf(dialog()).getView().findViewById(R.id.help_list);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			labels.add(Fixtures.text(Fixtures.row(options, i), R.id.option_label));
		}
		return labels;
	}

	private List<ScheduledAlarm> alarms(Class<?> receiver) {
		List<ScheduledAlarm> found = new ArrayList<>();
		// Keeps only alarms whose pending intent targets the given receiver.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				found.add(alarm);
			}
		}
		return found;
	}

	@Test
	public void opensWithStoredValuesInSummaries() {
		prefs.edit().putString("language_list", "fr").putString("notification_time", "07:45").commit();
		open();
		// The screen lists 14 preferences.
		assertEquals(14, list().getAdapter().getCount());
		assertEquals("fr", summary("language_list"));
		assertEquals("07:45", summary("notification_time"));
		assertEquals("Version 1.13.0", summary("about_appplication"));
	}

	@Test
	public void choosingLanguageStoresAppliesAndRecreates() {
		Activity first = open();
		// Item 1 is German; choosing it stores the code, applies it and recreates the screen.
		choose("language_list", 1);
		assertEquals("de", prefs.getString("language_list", null));
		assertNotSame(first, screen.get());
		assertEquals("de", screen.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("de", summary("language_list"));
	}

	@Test
	public void themeIsStoredAppliedAndUsedByLaterScreens() {
		// Presets Spanish to check that the recreated dark screen keeps the stored language.
		prefs.edit().putString("language_list", "es").commit();
		Activity first = open();
		choose("themePref", 2);
		assertEquals("dark", prefs.getString("themePref", null));
		assertNotSame(first, screen.get());
		assertTrue(screen.get().getResources().getConfiguration().isNightModeActive());
		assertEquals("es", screen.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
		// A screen opened later is dark too.
		assertTrue(open().getResources().getConfiguration().isNightModeActive());
	}

	@Test
	public void ageChoiceIsStoredAndUpdatesWidgets() {
		open();
		choose("contactAgePref", 1);
		assertEquals("current", prefs.getString("contactAgePref", null));
		HashSet<String> widgets = new HashSet<>();
		// Collects each widget update broadcast's provider; one per widget class is expected.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
				widgets.add(intent.getComponent().getShortClassName());
			}
		}
		assertEquals(new HashSet<>(Arrays.asList(".Widget_3x1_1", ".Widget_3x1_2", ".Widget_4x1", ".Widget_4x2")), widgets);
	}

	@Test
	public void notificationSwitchCancelsOrSetsTheDailyAlarm() {
		open();
		// The switch starts on, so the first tap turns it off and cancels the existing alarm; the
		// second sets it again.
		MyAlarm.scheduleAlarm(app);
		tap("enable_notifications");
		assertFalse(prefs.getBoolean("enable_notifications", true));
		assertTrue(alarms(MyAlarm.class).isEmpty());
		tap("enable_notifications");
		assertTrue(prefs.getBoolean("enable_notifications", false));
		assertEquals(1, alarms(MyAlarm.class).size());
	}

	@Test
	public void notificationDaysAndTimeAreStored() {
		open();
		tap("notification_days_list");
		// Checking the third item adds "3" to the default days "0" and "1".
		shadowOf(dialog()).clickOnItem(2);
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(new HashSet<>(Arrays.asList("0", "1", "3")), prefs.getStringSet("notification_days_list", null));
		tap("notification_time");
		// The dialog's view is the TimePicker; 7:05 is stored zero-padded as "07:05".
		TimePicker picker = (TimePicker) shadowOf(dialog()).getView();
		picker.setHour(7);
		picker.setMinute(5);
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("07:05", prefs.getString("notification_time", null));
		assertEquals("07:05", summary("notification_time"));
	}

	@Test
	public void soundOpensAppNotificationSettingsOrShowsError() {
		open();
		tap("sound_notification");
		// Nothing resolves the app notification settings intent yet, so nothing starts.
		assertNull(started());
		resolvable(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
		tap("sound_notification");
		assertEquals(app.getPackageName(), started().getStringExtra(Settings.EXTRA_APP_PACKAGE));
		// The monitor makes every start throw, which the screen turns into an error toast.
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				throw new SecurityException("refused");
			}
		});
		tap("sound_notification");
		assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dontWorkOpensBatteryOptimisationSettings() {
		open();
		resolvable(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
		tap("notification_dont_work");
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started().getAction());
	}

	@Test
	public void romHelpDialogShowsInstructionsAndOnSamsungTheDetailsPage() {
		open();
		// The ROM help dialog lists six options.
		tap("notification_dont_work_rom");
		assertEquals(Arrays.asList("Battery optimization", "Notification access", "Background activity",
				"Lock the app in recent apps", "Power saving mode", "Other"), helpOptions());
		ListView options = shadowOf(dialog()).getView().findViewById(R.id.help_list);
		// Picks the second option; the positive button then opens its instructions.
		options.getChildAt(1).performClick();
		idle();
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("Notification access", shadowOf(dialog()).getTitle().toString());
		assertEquals(app.getString(R.string.help_notification_access_text), shadowOf(dialog()).getMessage().toString());
		Uri page = Uri.parse("package:" + app.getPackageName());
		resolvable(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page).addCategory(Intent.CATEGORY_DEFAULT));
		press(dialog(), BUTTON_POSITIVE);
		// On an unlisted brand the instructions' positive button opens nothing, even with the
		// details page resolvable.
		assertNull(started());
		// On samsung the same tap and two presses end at the app's details page.
		ShadowBuild.setBrand("samsung");
		tap("notification_dont_work_rom");
		press(dialog(), BUTTON_POSITIVE);
		press(dialog(), BUTTON_POSITIVE);
		assertEquals(page, started().getData());
	}

	/** Taps autostart on that brand with pkg/cls installed: true if cls opened, false if the long help came. */
	private boolean opens(String brand, String pkg, String cls) {
		// With a null package nothing is installed.
		if (pkg != null) {
			installed(pkg, cls);
		}
		ShadowBuild.setBrand(brand);
		tap("notification_dont_work_autostart");
		Intent intent = started();
		if (intent != null) {
			assertNull(helpOptions());
			// True only when the started component is the expected class.
			return intent.getComponent().getClassName().equals(cls);
		}
		// The longer autostart help has eight options; cancelling clears it for the next call.
		assertEquals(8, helpOptions().size());
		dialog().cancel();
		idle();
		return false;
	}

	@Test
	public void autostartOpensTheMakersScreenElseTheLongerHelp() {
		open();
		// An unknown brand falls back to the help; LeTV with its package installed opens its
		// autostart screen.
		assertFalse(opens("acme", null, null));
		assertTrue(opens("LeTV", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
	}

	@Test
	public void testNotificationSetsAnAlarmAboutAMinuteAheadAndExplains() {
		open();
		// The trigger must lie one minute after the tap, within the window measured around it.
		long before = Calendar.getInstance().getTimeInMillis();
		tap("test_notification");
		long after = Calendar.getInstance().getTimeInMillis();
		long at = alarms(TestNotificationAlarm.class).get(0).getTriggerAtMs();
		assertTrue(at >= before + 60_000 && at <= after + 60_000);
		assertEquals(app.getString(R.string.test_notification_title), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void translateShareAndAboutOpenTheirPages() {
		open();
		tap("help_translate");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(app.getString(R.string.translate_url), intent.getDataString());
		tap("share");
		intent = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(app.getString(R.string.share_app_text, app.getPackageName()), intent.getStringExtra(Intent.EXTRA_TEXT));
		tap("about_appplication");
		assertEquals("Version 1.13.0", Fixtures.text(shadowOf(dialog()).getView(), R.id.about_version));
		Uri store = Uri.parse("market://details?id=" + app.getPackageName());
		resolvable(new Intent(Intent.ACTION_VIEW, store));
		press(dialog(), BUTTON_NEUTRAL);
		assertEquals(store, started().getData());
	}

	@Test
	public void languageDefaultsToTheDeviceLanguageWhenListedElseEnglish() {
		// German is among the offered languages, so it becomes the default; Japanese is not, so
		// "en" is stored.
		Locale.setDefault(Locale.GERMAN);
		open();
		assertEquals("de", summary("language_list"));
		// Pauses the first screen before the second is opened.
		screen.pause();
		prefs.edit().remove("language_list").commit();
		Locale.setDefault(Locale.JAPANESE);
		open();
		assertEquals("en", prefs.getString("language_list", null));
	}

	@Test
	public void romOpensMiuiSettingsOnXiaomiOrMiuiElseHelp() {
		// Starting an unregistered component now fails, so only installed maker screens open.
		shadowOf(app).checkActivities(true);
		open();
		ShadowBuild.setBrand("Xiaomi");
		tap("notification_dont_work_rom");
		// Xiaomi without the MIUI security center installed gets the six-option help.
		assertEquals(6, helpOptions().size());
		dialog().cancel();
		installed("com.miui.securitycenter", "com.miui.powercenter.PowerSettings");
		tap("notification_dont_work_rom");
		assertEquals("com.miui.powercenter.PowerSettings", started().getComponent().getClassName());
		assertNull(helpOptions());
		// Another brand reaches the same MIUI screen once the MIUI version property is set.
		ShadowBuild.setBrand("redmi");
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
		tap("notification_dont_work_rom");
		assertEquals("com.miui.powercenter.PowerSettings", started().getComponent().getClassName());
	}

	@Test
	public void autostartTriesEachMakersScreens() {
		shadowOf(app).checkActivities(true);
		open();
		assertFalse(opens("letv", null, null));
		assertTrue(opens("oppo", "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
		assertTrue(opens("vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
		// Huawei's package is there but not an activity the code tries, so the help shows.
		assertFalse(opens("honor", "com.huawei.systemmanager", "com.huawei.systemmanager.Other"));
		// With the MIUI property set, the MIUI autostart screen opens even on an oppo brand.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
		assertTrue(opens("oppo", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
	}

	@Test
	public void theOpenHelpDialogComesBackAfterRecreation() {
		open();
		tap("notification_dont_work_rom");
		AlertDialog old = dialog();
		// A help dialog open at recreation is shown again as a new dialog with the same options.
		screen.recreate();
		assertNotSame(old, dialog());
		assertEquals(6, helpOptions().size());
		press(dialog(), BUTTON_POSITIVE);
		dialog().dismiss();
		// A dialog closed before recreation stays closed, for the ROM help and for the autostart
		// help.
		screen.recreate();
		assertNull(helpOptions());
		tap("notification_dont_work_autostart");
		old = dialog();
		screen.recreate();
		assertNotSame(old, dialog());
		assertEquals(8, helpOptions().size());
		dialog().cancel();
		idle();
		screen.recreate();
		assertNull(helpOptions());
	}
}
