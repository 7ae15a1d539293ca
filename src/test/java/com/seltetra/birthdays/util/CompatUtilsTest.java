/*
 * Robolectric unit tests for the static helpers in app.util.CompatUtils: date parsing, formatting
 * and counting, localized day and year text, colour math, vector path parsing, wrapping of
 * WorkManager specs and the content-URI worker limit, emoji font provider lookup, view tags, theme
 * attributes, logging and hashing. Small builders feed them. day() makes fixed calendars and
 * lang() makes a context whose strings come back as resource names. spec(), chain() and database()
 * make work items and raw workspec rows. Checks that depend on the current date work out their
 * expected values from Calendar.getInstance(), so they hold on any day.
 */
package com.seltetra.birthdays.util;

import static app.util.CompatUtils.*;
import static java.util.Calendar.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.content.res.Resources;
import android.graphics.*;
import android.net.Uri;
import android.util.Log;
import android.widget.*;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import chart.ChartBuilder;
import continuation.WorkChain;
import core.PathNode;
import fonts.FontProviderRequest;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import pooling.ListenerHolder;
import support.WorkSpecEntry;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
	/**
	 * The application shared by the helpers. lang() writes its language preference, so within a
	 * test the last language set also applies to later calls made on ctx.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds midnight of the given date. clear() first drops the current time and other fields, so
	 * two calls with the same arguments compare equal. Months are zero-based Calendar values, so
	 * day(2024, 1, 29) is February 29.
	 */
	private static Calendar day(int y, int m, int d) {
		Calendar c = getInstance();
		c.clear();
		c.set(y, m, d);
		return c;
	}

	/** Sets the language; the context gives strings as their resource names. */
	private Context lang(String language) {
		// commit() writes synchronously, so the helpers already see the new language on the next
		// call.
		ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0).edit().putString("language_list", language).commit();
		Resources r = ctx.getResources();
		// These Resources answer getString with the entry name, so a test sees which key was
		// chosen (for example year_few) instead of translated text.
		Resources names = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
			@Override
			public String getString(int id) {
				return getResourceEntryName(id);
			}
		};
		return new ContextWrapper(ctx) {
			@Override
			public Resources getResources() {
				return names;
			}
		};
	}

	@Test
	public void datesRoundTripAndCount() {
		Calendar may = day(2020, MAY, 20);
		// formatDate writes the Calendar month field as it is stored, so MAY, which is 4, comes
		// out as 04.
		assertEquals("2020-04-20", formatDate(may));
		assertEquals(may, parseDate(formatDate(may)));
		may.set(HOUR_OF_DAY, 9);
		may.set(MINUTE, 5);
		assertEquals("2020-04-20 09:05", formatDateTime(may));
		assertEquals(may.getTime(), parseDateTime(formatDateTime(may)).getTime());
		Calendar noYear = parseDateZeroBasedMonth("--05-20");
		assertEquals("--05-20", formatDateOptionalYear(noYear));
		// The first date has no year, so no age can be counted and -1 comes back.
		assertEquals(-1, yearsBetween(noYear, may));
		// 11 days to May 31, plus 30+31+31+30+31+30+31 for June to December, plus 1 to January 1,
		// gives 226. Swapping the arguments negates the result.
		assertEquals(226, daysBetween(may, day(2021, JANUARY, 1)));
		assertEquals(-226, daysBetween(day(2021, JANUARY, 1), may));
		// Born exactly 28 years ago today, so the next birthday is today itself (0 days away)
		// rather than a year ahead, and the age at it is 28.
		Calendar today = getInstance(), born = (Calendar) today.clone();
		born.add(YEAR, -28);
		Calendar next = getNextBirthdayDate(born);
		assertEquals(0, daysBetween(today, next));
		assertEquals(28, yearsBetween(born, next));
		assertEquals(9, parseHour("9:05"));
		assertEquals(5, parseMinute("9:05"));
		// A time with no minutes parses as minute 0. formatHourMinute pads both parts to two
		// digits.
		assertEquals(0, parseMinute("9"));
		assertEquals("09:05", formatHourMinute(9, 5));
	}

	@Test
	public void textInEachLanguage() {
		Calendar may = day(2020, MAY, 20);
		lang("en");
		// ctx itself is not wrapped, so the English checks see the real translated strings.
		assertEquals("In 5 days", formatDaysLeft(ctx, 5, false));
		assertEquals("Today", formatDaysLeft(ctx, 0, false));
		assertEquals("Tomorrow", formatDaysLeft(ctx, 1, true));
		assertEquals("1 year", formatPluralUnit(ctx, 1));
		assertEquals("", formatPluralUnit(ctx, 0));
		assertEquals("May 20, 2020", formatLocalizedMonthDay(may, ctx).trim());
		// The wrapped contexts show resource names: 22 takes the few form in Russian, and
		// formatDaysLeft with false puts the days_in key before the count.
		assertEquals("22 year_few", formatPluralUnit(lang("ru"), 22));
		assertEquals("days_in 23 day_few", formatDaysLeft(lang("ru"), 23, false));
		// ctx still carries the Russian preference written by lang("ru"), so the day comes before
		// the month name.
		assertTrue(formatLocalizedMonthDay(may, ctx).matches("20 \\S+ 2020 *"));
		assertEquals("22 year_few", formatPluralUnit(lang("pl"), 22));
		assertEquals("21 year_many", formatPluralUnit(lang("pl"), 21));
		assertTrue(formatLocalizedMonthDay(may, ctx).matches("\\S+ 20, 2020 *"));
	}

	@Test
	public void pluralRulesTeens() {
		Context ru = lang("ru");
		// In Russian, numbers ending in 11 to 14, including 111 and 112, take the many form, even
		// though their last digit alone would pick one or few.
		for (int n : new int[] {11, 12, 14, 111, 112}) {
			assertEquals(n + " year_many", formatPluralUnit(ru, n));
			assertEquals(n + " day_many", formatDaysLeft(ru, n, true));
		}
		// 21 ends in 1 outside the teens, so it takes the one form.
		assertEquals("21 year_one", formatPluralUnit(ru, 21));
		assertEquals("21 day_one", formatDaysLeft(ru, 21, true));
		for (int n : new int[] {12, 112})
			assertEquals(n + " year_many", formatPluralUnit(lang("pl"), n));
		assertEquals("12 year_few", formatPluralUnit(lang("en"), 12));
		assertEquals("2 day_many", formatDaysLeft(lang("en"), 2, true));
	}

	@Test
	public void yearEnd() {
		Calendar eve = day(2020, DECEMBER, 31);
		assertEquals(eve, parseDate(formatDate(eve)));
		eve.set(HOUR_OF_DAY, 23);
		eve.set(MINUTE, 59);
		// daysBetween counts calendar days: one minute before midnight is still 1 day from the
		// next date.
		assertEquals(1, daysBetween(eve, day(2021, JANUARY, 1)));
		assertEquals(eve.getTime(), parseDateTime(formatDateTime(eve)).getTime());
		Calendar today = getInstance();
		int year = today.get(YEAR);
		// On January 1 this year's birthday is today and counts as the next one. On any other day
		// it falls next year. Month 0 is January and month 11 is December.
		boolean newYear = today.get(DAY_OF_YEAR) == 1;
		assertEquals(day(newYear ? year : year + 1, 0, 1), getNextBirthdayDate(day(1990, 0, 1)));
		assertEquals(day(year, 11, 31), getNextBirthdayDate(day(1990, 11, 31)));
	}

	@Test
	public void february29() {
		// Feb 28 to Mar 1 crosses Feb 29 in the leap year 2024, giving 2 days, against 1 in 2023.
		assertEquals(2, daysBetween(day(2024, 1, 28), day(2024, 2, 1)));
		assertEquals(1, daysBetween(day(2023, 1, 28), day(2023, 2, 1)));
		Calendar leapling = parseDateZeroBasedMonth("2000-02-29");
		assertEquals("--02-29", formatDateOptionalYear(parseDateZeroBasedMonth("--02-29")));
		// In a common year a Feb 29 birthday adds the year on Mar 1: the age is 22 on Feb 28 and
		// 23 on Mar 1.
		assertEquals(22, yearsBetween(leapling, day(2023, 1, 28)));
		assertEquals(23, yearsBetween(leapling, day(2023, 2, 1)));
		int y = getInstance().get(YEAR);
		Calendar expected = day(y, 1, 29); // Mar 1 in a common year
		// If this year's date has passed, the expected birthday moves to next year. There the
		// lenient calendar again turns Feb 29 into Mar 1 unless that year is a leap year.
		if (daysBetween(getInstance(), expected) < 0)
			expected = day(y + 1, 1, 29);
		assertEquals(expected, getNextBirthdayDate(leapling));
	}

	@Test
	public void colours() {
		assertTrue(isColorLight(Color.WHITE));
		// Half-transparent white still counts as light, while fully transparent does not.
		assertTrue(isColorLight(0x80FFFFFF));
		assertFalse(isColorLight(0xFF808080));
		assertFalse(isColorLight(Color.TRANSPARENT));
		// Each channel lands halfway at 127.5, which comes out as 0x7F in red and 0x80 in blue, so
		// the exact match fixes the rounding on both sides.
		assertEquals(0xFF7F0080, compositeColors(Color.RED, Color.BLUE, 0.5f));
	}

	private static RectF bounds(String data) {
		RectF bounds = new RectF();
		createPath(data).computeBounds(bounds, true);
		return bounds;
	}

	@Test
	public void vectorPaths() {
		PathNode[] nodes = parsePathNodes("M10 20L30 40h5z");
		// M10 20 starts at (10,20), L30 40 draws to (30,40) and h5 goes 5 right to (35,40), which
		// gives these bounds.
		assertEquals(new RectF(10, 20, 35, 40), bounds("M10 20L30 40h5z"));
		PathNode[] copy = copyPathNodes(nodes);
		copy[1].params[0] = 99;
		// The original still holds 30 after the copy was changed, so each node's params array was
		// copied, not shared.
		assertEquals(30, nodes[1].params[0], 0);
		// Nodes with different values can still interpolate. A different command (v for h), or an
		// extra implicit L pair, cannot.
		assertTrue(canInterpolatePaths(nodes, copy));
		assertFalse(canInterpolatePaths(nodes, parsePathNodes("M10 20L30 40v5z")));
		assertFalse(canInterpolatePaths(nodes, parsePathNodes("M10 20L30 40 50 60h5z")));
		// copyFloatArray pads to the requested length with zeros.
		assertArrayEquals(new float[] {1, 2, 0}, copyFloatArray(new float[] {1, 2}, 3), 0);
	}

	@Test
	public void pathNumbersWithExponentsAndImplicitSeparators() {
		PathNode[] nodes = parsePathNodes("M1e-1-2E1-.5.5l3,4z");
		// In 1e-1 the minus stays in the exponent, giving 0.1. A fresh minus or a second dot
		// starts the next number: -2E1 (-20), then -.5 and .5. The second pair after M is an
		// implicit line to (-0.5, 0.5).
		assertArrayEquals(new float[] {0.1f, -20, -0.5f, 0.5f}, nodes[0].params, 1e-6f);
		// The relative l3,4 from (-0.5, 0.5) ends at (2.5, 4.5), so x spans -0.5 to 2.5 and y
		// spans -20 to 4.5.
		assertEquals(new RectF(-0.5f, -20, 2.5f, 4.5f), bounds("M1e-1-2E1-.5.5l3,4z"));
		assertEquals('z', parsePathNodes("z")[0].type);
	}

	/**
	 * A spec for worker a.Sync with input k=v, the given battery and storage flags and, when uri
	 * is not null, one content URI trigger.
	 */
	private static WorkSpecEntry spec(boolean battery, boolean storage, String uri) {
		Set<Uri> uris = uri == null ? emptySet() : singleton(Uri.parse(uri));
		return new WorkSpecEntry("id", 0, "a.Sync", null, new WorkData(singletonMap("k", "v")), WorkData.EMPTY,
				0, 0, 0, new WorkConstraints(battery, storage, uris), 0, 0, 0, 0, 0, 0, false, 0, 0, 0, 0, 0, 0);
	}

	/**
	 * One plain work item followed by contentUriWork items, each with its own content URI trigger.
	 */
	private static WorkChain chain(int contentUriWork) {
		List<QueuedWork> work = new ArrayList<>();
		work.add(new QueuedWork(spec(false, false, null)));
		for (int i = 0; i < contentUriWork; i++)
			work.add(new QueuedWork(spec(false, false, "content://a/" + i)));
		return new WorkChain(work);
	}

	/** One workspec row per state; state + 8 = with content URI triggers. */
	private WorkDatabase database(int... states) {
		WorkDatabase db = new WorkDatabase(ctx);
		for (int i = 0; i < states.length; i++) {
			ContentValues row = new ContentValues();
			row.put("id", "w" + i);
			// The low three bits are the state and the rest is the length of the trigger blob. 13
			// gives state 5 with a one-byte blob, and 0 gives state 0 with an empty blob, meaning
			// no triggers.
			row.put("state", states[i] & 7);
			row.put("content_uri_triggers", new byte[states[i] >> 3]);
			db.db.insert("workspec", null, row);
		}
		return db;
	}

	@Test
	public void workSpecs() {
		String tracker = ConstraintTrackingWorker.class.getName();
		for (WorkSpecEntry s : new WorkSpecEntry[] {spec(true, false, null), spec(false, true, null)}) {
			// A battery or storage constraint moves the spec under ConstraintTrackingWorker. The
			// real class is stored under the tracker's ARGUMENT_CLASS_NAME key and the original
			// input is kept.
			WorkSpecEntry wrapped = wrapWithConstraintTracker(s);
			assertEquals(tracker, wrapped.workerClassName);
			assertEquals("a.Sync", wrapped.input.values.get(tracker + ".ARGUMENT_CLASS_NAME"));
			assertEquals("v", wrapped.input.values.get("k"));
			// An already wrapped spec comes back as the same object, as does a spec with neither
			// constraint.
			assertSame(wrapped, wrapWithConstraintTracker(wrapped));
		}
		WorkSpecEntry plain = spec(false, false, null);
		assertSame(plain, wrapWithConstraintTracker(plain));
		WorkDatabase db = database(8);
		// One stored row plus one new content-URI item makes 2: allowed under a limit of 2,
		// rejected under a limit of 1.
		enforceContentUriWorkerLimit(db, new WorkConfig(2), chain(1));
		assertThrows(IllegalArgumentException.class, () -> enforceContentUriWorkerLimit(db, new WorkConfig(1), chain(1)));
	}

	@Test
	public void contentUriLimitEdge() {
		// Succeeded (2), failed (3), cancelled (5) and trigger-less rows do not count.
		WorkDatabase db = database(8, 9, 10, 11, 13, 0, 1);
		// Only the rows from 8 and 9 (states 0 and 1, with triggers) count. 2 stored plus 2 new
		// fits a limit of 4, while 3 new makes 5 and throws.
		enforceContentUriWorkerLimit(db, new WorkConfig(4), chain(2));
		assertThrows(IllegalArgumentException.class, () -> enforceContentUriWorkerLimit(db, new WorkConfig(4), chain(3)));
		// With no new content-URI work the call passes, even though the two stored rows already
		// exceed a limit of 0.
		enforceContentUriWorkerLimit(database(8, 8), new WorkConfig(0), chain(0));
	}

	@Test
	public void emojiFontProvider() {
		PackageManager pm = ctx.getPackageManager();
		assertNull(findEmojiFontProvider(ctx));
		for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
			ResolveInfo ri = new ResolveInfo();
			ProviderInfo pi = ri.providerInfo = new ProviderInfo();
			pi.authority = "emoji" + flags;
			pi.packageName = "fonts";
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.flags = flags;
			shadowOf(pm).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), ri);
			assertNull(findEmojiFontProvider(ctx)); // not a system app; not installed
		}
		PackageInfo fonts = new PackageInfo();
		fonts.packageName = "fonts";
		fonts.signingInfo = new SigningInfo();
		shadowOf(fonts.signingInfo).setSignatures(new Signature[] {new Signature("01"), new Signature("a0b0")});
		shadowOf(pm).installPackage(fonts);
		// Once the package is installed, the system app's provider is chosen. FLAG_SYSTEM is 1, so
		// its authority is emoji1, and the non-system emoji0 is passed over.
		FontProviderRequest font = findEmojiFontProvider(ctx).loader.request;
		assertEquals("emoji1", font.authority);
		assertEquals("fonts", font.packageName);
		// The certificates hold the package's signatures as bytes, in order. Here the second one,
		// built from hex a0b0, is checked.
		assertArrayEquals(new byte[] {(byte) 0xa0, (byte) 0xb0}, font.certificates.get(0).get(1));
	}

	@Test
	public void viewTagsAndThemeValues() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout frame = new FrameLayout(activity);
		root.addView(frame);
		frame.addView(new TextView(activity));
		// resetViewTags goes into nested groups, so the root, its frame and the frame's text view
		// all get a ListenerHolder tag.
		resetViewTags(root);
		for (android.view.View v : new android.view.View[] {root, frame, frame.getChildAt(0)})
			assertTrue(v.getTag(0x7f090181) instanceof ListenerHolder);
		int accent = activity.obtainStyledAttributes(new int[] {android.R.attr.colorAccent}).getColor(0, 0);
		assertEquals(accent, resolveThemeInt(activity, android.R.attr.colorAccent, 7));
		assertEquals(accent, resolveViewThemeInt(frame, android.R.attr.colorAccent));
		// For a float attribute the returned int holds the raw float bits, here 0.6.
		assertEquals(0.6f, Float.intBitsToFloat(resolveThemeInt(activity, android.R.attr.backgroundDimAmount, 7)), 1e-6f);
		// An attribute the theme does not set gives the fallback. resolveViewThemeInt has no
		// fallback and throws instead.
		assertEquals(7, resolveThemeInt(activity, app.R.attr.tint, 7));
		assertThrows(IllegalArgumentException.class, () -> resolveViewThemeInt(frame, app.R.attr.tint));
	}

	@Test
	public void logsHashLocaleAndChart() {
		logDebug("B", "%d days", 3);
		// Nothing is written until the tag, prefixed with TRuntime., is loggable at DEBUG.
		assertTrue(ShadowLog.getLogsForTag("TRuntime.B").isEmpty());
		ShadowLog.setLoggable("TRuntime.B", Log.DEBUG);
		logDebug("B", "%d days", 3);
		Exception boom = new Exception();
		logError("B", "", boom);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TRuntime.B");
		// The message is built from the format and its arguments, and logError keeps the exception
		// as the entry's throwable.
		assertEquals("3 days", logs.get(0).msg);
		assertSame(boom, logs.get(1).throwable);
		assertEquals(-1017931171, scrambleHash(1)); // MurmurHash3 mixing, worked out apart
		assertTrue(canUseLocaleFeature(ctx));
		ChartBuilder chart = new ChartBuilder();
		// enableDrawing returns the same builder after switching drawing on and giving it a paint.
		assertSame(chart, enableDrawing(chart));
		assertTrue(chart.options.drawingEnabled);
		assertNotNull(chart.options.paint);
	}
}
