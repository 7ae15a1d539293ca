/*
 * Robolectric tests for the main birthday list screen. setUp starts the app fixtures and opens the
 * app's preferences. open() seeds contacts, builds the activity and waits for the progress bar to
 * hide. The tests cover the permission request sequence, row ordering and styling, search kept
 * across recreation, pull to refresh, taps and long presses, menu navigation, reloads on return,
 * settings applied at creation, and the date arithmetic behind ages and days left. The fields a
 * and list must be re-fetched after each recreation.
 */
package com.seltetra.birthdays.ui;

import static android.Manifest.permission.*;
import static com.seltetra.birthdays.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.util.CompatUtils;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import model.BirthdayEntry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceKeys;
import refresh.BirthdayDataRefresher;
import store.BirthdayStore;
import work.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	private SharedPreferences prefs;
	private ActivityController<MainActivity> c;
	private MainActivity a;
	private RecyclerView list;

	@Before
	public void setUp() {
		app = start();
		// The preference file name comes from PreferenceKeys, and mode 0 is private. Tests write
		// settings here before opening the activity.
		prefs = app.getSharedPreferences(PreferenceKeys.prefsName(app), 0);
	}

	/** Starts the app with these people and waits until the list has loaded. */
	private void open(String csv) throws Exception {
		people(csv);
		c = Robolectric.buildActivity(MainActivity.class).setup();
		a = c.get();
		list = a.findViewById(R.id.birthday_list);
		idleUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
	}

	/** Each row as "name|days left|age label;". */
	private String rows() {
		String s = "";
		for (int i = 0; i < list.getCount(); i++) {
			View r = row(list, i);
			s += text(r, R.id.item_name) + "|" + text(r, R.id.days_label_view) + "|" + text(r, R.id.age_view) + " " + text(r, R.id.age_label_view) + ";";
		}
		return s;
	}

	/** A CSV line for a person whose birthday, with no year, is in that many days. */
	private static String noYear(String name, int days) {
		return person(name, days, 0).replaceFirst("\\d{4}-", "--");
	}

	/** Answers the permission dialog the app opened, as the system does. */
	private void answer(int... results) {
		Intent r = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(r, -1, new Intent(r).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	/** Types the search text and waits for that many rows. */
	private void search(String text, int n) throws Exception {
		// The query is set without being submitted. Filtering then runs asynchronously, hence the
		// wait on the row count.
		a.searchView.setQuery(text, false);
		idleUntil(() -> list.getCount() == n);
	}

	@Test
	public void permissionChain() throws Exception {
		shadowOf(app).denyPermissions(READ_CONTACTS, WRITE_CONTACTS, POST_NOTIFICATIONS);
		people(person("Anna", 3, 30));
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity s = shadowOf(a);
		// Notifications are requested first with code 3. The contacts permissions follow with code
		// 1 only after that answer.
		assertArrayEquals(new String[]{POST_NOTIFICATIONS}, s.getLastRequestedPermission().requestedPermissions);
		assertEquals(3, s.getLastRequestedPermission().requestCode);
		// The grant has to be in place before answering, because the activity checks the real
		// permission state afterwards.
		shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
		answer(0);
		assertArrayEquals(new String[]{READ_CONTACTS, WRITE_CONTACTS}, s.getLastRequestedPermission().requestedPermissions);
		assertEquals(1, s.getLastRequestedPermission().requestCode);
		answer(-1, -1);
		// Denying contact access finishes the activity.
		assertTrue(a.isFinishing());
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = a.findViewById(R.id.birthday_list);
		shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS);
		// A fresh instance asks again. Granting both permissions lets the single contact load.
		answer(0, 0);
		idleUntil(() -> list.getCount() == 1);
	}

	@Test
	public void rowsInDaysLeftOrder() throws Exception {
		// The input order Cy, Dee, Bob, Ann is sorted by days left (0, 1, 5, 10). The runs of
		// spaces in "Ann   Lee" collapse to one.
		open(person("Cy", 10, 40) + noYear("Dee", 5) + person("Bob", 1, 25) + person("Ann   Lee", 0, 30));
		// "Age" marks today's birthday and "Turns" a coming one. The year-less Dee has no age.
		assertEquals("Ann Lee|Today|30 Age;Bob|Tomorrow|25 Turns;Dee|In 5 days| ;Cy|In 10 days|40 Turns;", rows());
		Calendar d = Calendar.getInstance();
		d.add(Calendar.YEAR, -30);
		// Today minus 30 years is Ann's birth date, which is shown with its year and a trailing
		// space. Adding 5 days gives Dee's month and day, shown without a year.
		assertEquals(new SimpleDateFormat("MMMM d, yyyy ").format(d.getTime()), text(row(list, 0), R.id.birth_date1));
		d.add(Calendar.DATE, 5);
		assertEquals(new SimpleDateFormat("MMMM d").format(d.getTime()), text(row(list, 2), R.id.birth_date1));
		TextView[] days = {row(list, 0).findViewById(R.id.days_label_view), row(list, 1).findViewById(R.id.days_label_view),
				row(list, 3).findViewById(R.id.days_label_view)};
		// Today and tomorrow are drawn white on circle backgrounds, while 10 days out uses textBy
		// with no background.
		assertEquals(Color.WHITE, days[0].getCurrentTextColor());
		assertEquals(Color.WHITE, days[1].getCurrentTextColor());
		assertEquals(a.getColor(R.color.textBy), days[2].getCurrentTextColor());
		assertEquals(R.drawable.today_circle_shape, shadowOf(days[0].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.orange_circle_shape, shadowOf(days[1].getBackground()).getCreatedFromResId());
		assertNull(days[2].getBackground());
		ImageView photo = row(list, 0).findViewById(R.id.item_photo);
		assertEquals(R.drawable.ic_buddy_round, shadowOf(photo.getDrawable()).getCreatedFromResId());
		// Setting a photo on the stored entry and fetching the row again shows the contact
		// drawable instead of the default.
		BirthdayStore.instance.getEntry(0).photo = Uri.parse("android.resource://com.seltetra.birthdays/" + R.drawable.contact);
		photo = row(list, 0).findViewById(R.id.item_photo);
		assertEquals(R.drawable.contact, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFiltersAndSurvivesRecreation() throws Exception {
		open(person("Anna", 1, 30) + person("Boris", 2, 30) + person("Joanna", 3, 30));
		shadowOf(a).getOptionsMenu().findItem(R.id.action_search).expandActionView();
		// "BOR" matches Boris and "anna" matches Anna and Joanna, so the search is a
		// case-insensitive substring match.
		search("BOR", 1);
		assertEquals("Boris|In 2 days|30 Turns;", rows());
		search("", 3);
		search("anna", 2);
		a = c.recreate().get();
		list = a.findViewById(R.id.birthday_list);
		// Both the expanded search view and its query are restored, and the restored filter
		// applies without a visible reload.
		assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.action_search).isActionViewExpanded());
		assertEquals("anna", a.searchView.getQuery().toString());
		assertEquals(2, list.getCount());
		assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void pullToRefreshReloads() throws Exception {
		open("");
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyText).getVisibility());
		people(person("Anna", 3, 30));
		SwipeRefreshLayout layout = a.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// A 390-pixel downward drag starting near the top.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		// The indicator is already off right after the gesture. The new row still arrives when the
		// reload finishes.
		assertFalse(layout.isRefreshing());
		idleUntil(() -> list.getCount() == 1);
		assertEquals(View.GONE, a.findViewById(R.id.emptyText).getVisibility());
	}

	@Test
	public void tapOpensContactOrToasts() throws Exception {
		open(person("Anna", 3, 30));
		row(list, 0).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The tap opens the contact's URI, built from the entry id.
		assertEquals(Uri.withAppendedPath(Contacts.CONTENT_URI, BirthdayStore.instance.getEntry(0).id), i.getData());
		// Robolectric now rejects intents that no activity resolves, so the second tap falls back
		// to the toast.
		shadowOf(app).checkActivities(true);
		row(list, 0).performClick();
		assertEquals("Contact 'Anna' could not be opened", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressRereadsBirthday() throws Exception {
		open(person("Anna", 3, 30));
		ContentValues v = new ContentValues();
		v.put(Event.START_DATE, person("Anna", 5, 40).split(",")[1]);
		// Changes every birthday in the provider to the date 5 days ahead with age 40, without
		// reloading the list.
		app.getContentResolver().update(Data.CONTENT_URI, v, Data.MIMETYPE + "=?", new String[]{Event.CONTENT_ITEM_TYPE});
		// The long press is consumed and refreshes the row from the provider.
		assertTrue(row(list, 0).performLongClick());
		assertEquals("Anna|In 5 days|40 Turns;", rows());
	}

	@Test
	public void menuOpensEditorAndSettings() throws Exception {
		open("");
		shadowOf(a).clickMenuItem(R.id.action_add);
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(EditorActivity.class.getName(), r.intent.getComponent().getClassName());
		// The editor is started with request code 1 and settings with 0.
		assertEquals(1, r.requestCode);
		shadowOf(a).clickMenuItem(R.id.action_settings);
		r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(0, r.requestCode);
	}

	@Test
	public void comingBackReloadsUnlessSearching() throws Exception {
		open(person("Anna", 3, 30));
		people(person("Boris", 4, 30));
		c.pause().stop().restart().start().resume();
		// Returning from stop reloads, picking up Boris next to Anna.
		idleUntil(() -> list.getCount() == 2);
		shadowOf(a).getOptionsMenu().findItem(R.id.action_search).expandActionView();
		search("bor", 1);
		c.pause().stop().restart().start().resume();
		// While a search is active, returning shows no progress bar, meaning no reload starts.
		assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void createAppliesSettingsAlarmAndFirstLaunch() throws Exception {
		prefs.edit().putString("language_list", "de").putString("themePref", "dark").putString("notification_time", "07:30").commit();
		AlarmManager am = app.getSystemService(AlarmManager.class);
		open("");
		// The dark theme and German language settings apply when the activity is created.
		assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
		assertEquals("de", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		long at = shadowOf(am).peekNextScheduledAlarm().triggerAtTime;
		// %tR formats as HH:MM in the default time zone. The single alarm is set for the next
		// 07:30.
		assertEquals("07:30", String.format("%tR", at));
		assertTrue(at > System.currentTimeMillis());
		assertEquals(2, app.getSystemService(NotificationManager.class).getNotificationChannels().size());
		assertEquals(CompatUtils.formatDate(Calendar.getInstance()), prefs.getString("first_launch_date", null));
		prefs.edit().putBoolean("enable_notifications", false).commit();
		c.recreate();
		// With notifications disabled, recreating removes the alarm.
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
		prefs.edit().putString("themePref", "light").commit();
		NotificationHelper.applyTheme("light");
		c.pause().stop().restart().start().resume();
		idleUntil(() -> (c.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO);
		// Puts the theme back to default after the test.
		NotificationHelper.applyTheme("default");
	}

	@Test
	public void currentAgeIsOneLessExceptOnTheDay() throws Exception {
		prefs.edit().putString("contactAgePref", "current").commit();
		open(person("Ann", 0, 30) + person("Baby", 10, 1) + person("Cy", 11, 40));
		// With current ages, only the person celebrating today shows the coming age of 30. Cy
		// shows 39, and Baby's current age of 0 is left blank.
		assertEquals("Ann|Today|30 Age;Baby|In 10 days| ;Cy|In 11 days|39 Age;", rows());
	}

	private static GregorianCalendar day(int y, int m, int d) {
		// Takes a 1-based month and converts it to Calendar's 0-based month.
		return new GregorianCalendar(y, m - 1, d);
	}

	@Test
	public void nextBirthdayAcrossYearEndOnFeb29AndWithoutYear() throws Exception {
		people("Jan,2000-01-01\nLeap,2000-02-29\n" + noYear("Dee", 5));
		// jan is today if today is 1 January, otherwise next year's 1 January. feb is this year's
		// 29 February in a leap year, otherwise 1 March.
		LocalDate t = LocalDate.now(), jan = t.getDayOfYear() == 1 ? t : LocalDate.of(t.getYear() + 1, 1, 1),
				feb = LocalDate.of(t.getYear(), 3, 1).minusDays(t.isLeapYear() ? 1 : 0);
		for (BirthdayEntry e : BirthdayDataRefresher.load(app)) {
			LocalDate n = t.plusDays(e.daysLeft);
			if (e.name.equals("Jan")) {
				assertEquals(jan, n);
				assertEquals(jan.getYear() - 2000, e.age);
			} else if (e.name.equals("Leap")) {
				// a passed birthday is next year's 29 February, or 1 March when that year has none
				assertTrue(t.isAfter(feb) ? n.getYear() == t.getYear() + 1 && n.toString().matches(".*(02-29|03-01)") : n.equals(feb));
				assertEquals(n.getYear() - 2000, e.age);
			} else {
				assertEquals(5, e.daysLeft);
				// A year-less date has age -1 and is stored in year 1. It formats back to the same
				// "--MM-DD" text.
				assertEquals(-1, e.age);
				assertEquals(1, e.date.get(Calendar.YEAR));
				assertEquals(noYear("Dee", 5).split(",")[1], CompatUtils.formatDateOptionalYear(e.date));
			}
		}
		// Across a year end this is 1 day. 2028 is a leap year, so 28 February to 1 March is 2
		// days.
		assertEquals(1, CompatUtils.daysBetween(day(2026, 12, 31), day(2027, 1, 1)));
		assertEquals(2, CompatUtils.daysBetween(day(2028, 2, 28), day(2028, 3, 1)));
		// A 29 February birthday completes its year only on the 29th in a leap year: 23 years on
		// 28 February 2024 and 24 years on the 29th.
		assertEquals(23, CompatUtils.yearsBetween(day(2000, 2, 29), day(2024, 2, 28)));
		assertEquals(24, CompatUtils.yearsBetween(day(2000, 2, 29), day(2024, 2, 29)));
	}
}
