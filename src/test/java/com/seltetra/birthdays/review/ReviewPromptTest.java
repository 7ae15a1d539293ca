/*
 * Checks MainActivity's launch counter and in-app review through the "first_launch",
 * "first_launch_date", "launch_count" and "app_was_rated" preferences. Without the store app the
 * failed request is only logged; with it the market page opens and the app is marked rated, after
 * which launches stop counting. Too few launches, too few days or a missing first date each keep
 * the prompt away.
 */
package com.seltetra.birthdays.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.util.CompatUtils;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.MainActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prefs.PreferenceKeys;

/** MainActivity asks for an in-app review from the third launch, two days after the first. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = Fixtures.start();
		// Mode 0 is MODE_PRIVATE.
		prefs = app.getSharedPreferences(PreferenceKeys.prefsName(app), 0);
	}

	private static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		// Uses the same date format the activity stores, so the saved dates compare equal.
		return CompatUtils.formatDate(c);
	}

	private void installStore() {
		PackageInfo store = new PackageInfo();
		// Installing this package name is what makes the review flow reachable.
		store.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(store);
	}

	/** Starts MainActivity, lets its list load and the review callbacks run; returns what it started. */
	private Intent launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View progressBar = activity.findViewById(R.id.progressBar);
		Fixtures.idleUntil(() -> progressBar.getVisibility() != View.VISIBLE);
		// Idles again after loading so the review callbacks run before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// Null when the launch started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void thirdLaunchTwoDaysOn() {
		// Looks like two earlier launches, the first two days ago, so the next launch is the
		// third.
		prefs.edit().putBoolean("first_launch", false).putString("first_launch_date", daysAgo(2))
				.putInt("launch_count", 2).commit();
	}

	@Test
	public void withoutStoreAppTheFailedRequestIsIgnored() throws Exception {
		thirdLaunchTwoDaysOn();
		assertNull(launch());
		assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("not installed")));
		assertFalse(prefs.getBoolean("app_was_rated", false));
		// The launch is counted even though the review request failed.
		assertEquals(3, prefs.getInt("launch_count", 0));
	}

	@Test
	public void withStoreAppTheReviewFlowRunsAndMarksTheAppRated() throws Exception {
		installStore();
		thirdLaunchTwoDaysOn();
		Intent review = launch();
		assertEquals("market://details?id=com.seltetra.birthdays", review.getDataString());
		assertEquals("com.android.vending", review.getPackage());
		assertTrue(prefs.getBoolean("app_was_rated", false));
		// Rated: later launches neither count nor ask.
		assertNull(launch());
		// Once rated, a launch leaves the count at 3.
		assertEquals(3, prefs.getInt("launch_count", 0));
	}

	@Test
	public void noPromptBeforeThreeLaunchesTwoDaysOrWithoutAFirstDate() throws Exception {
		installStore();
		// The first launch records today's date and a count of 1.
		assertNull(launch());
		assertEquals(daysAgo(0), prefs.getString("first_launch_date", null));
		prefs.edit().putString("first_launch_date", daysAgo(5)).commit();
		// Five days on, but only the second launch.
		assertNull(launch()); // second launch
		prefs.edit().putString("first_launch_date", daysAgo(1)).commit();
		assertNull(launch()); // third launch, one day on
		// With no first date the fourth launch does not prompt, though the count still reaches 4.
		prefs.edit().remove("first_launch_date").commit();
		assertNull(launch()); // fourth launch, no first date
		assertEquals(4, prefs.getInt("launch_count", 0));
		assertFalse(prefs.getBoolean("app_was_rated", false));
	}
}
