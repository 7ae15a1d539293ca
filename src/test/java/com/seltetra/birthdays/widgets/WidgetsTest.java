/*
 * Robolectric tests for the four home-screen widget providers. Each test seeds contacts through
 * Fixtures and may give some of them photos by writing PNG file uris straight into the contacts
 * database. It then places widgets with the shadow widget manager, taps the last one to check that
 * MainActivity opens, and reads back names, dates, days-left text and photo slots. Two further
 * tests check that ImageLoader.updateWidgets redraws every placed widget in its own layout, and
 * that a widget update leaves the main list's search without duplicates.
 */
package com.seltetra.birthdays.widgets;

import static com.seltetra.birthdays.Fixtures.person;
import static com.seltetra.birthdays.Fixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentProvider;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.Widget_3x1_1;
import com.seltetra.birthdays.Widget_3x1_2;
import com.seltetra.birthdays.Widget_4x1;
import com.seltetra.birthdays.Widget_4x2;
import com.seltetra.birthdays.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import util.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	Application app;
	ShadowAppWidgetManager widgets;

	@Before
	public void setUp() {
		// Fixtures.start() runs before every test. widgets is the shadow of the app's widget
		// manager, used both to place widgets and to read their views.
		app = Fixtures.start();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	/** Gives the person a size x size photo: a PNG file as the contact's photo uri. */
	public static void photo(String name, int size) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The PNG is a blank square with sides of size, so the width a widget shows tells whose
		// photo it is.
		File png = new File(app.getCacheDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The contacts provider keeps its database in a private helper field, reached by
		// reflection to set photo_uri directly. The contact must already exist, so call this after
		// Fixtures.people and before placing widgets.
		ContentProvider p = app.getContentResolver().acquireContentProviderClient("com.android.contacts").getLocalContentProvider();
		Field f = p.getClass().getDeclaredField("helper");
		f.setAccessible(true);
		((SQLiteOpenHelper) f.get(p)).getWritableDatabase().execSQL("UPDATE contacts SET photo_uri = ? WHERE display_name = ?",
				new Object[]{"file://" + png, name});
	}

	/** Places n widgets, taps the last one (it opens the app) and gives its views. */
	View place(Class<? extends AppWidgetProvider> provider, int layout, int n) {
		// n must be at least 1. Only the last of the n widgets is read and tapped.
		int[] ids = widgets.createWidgets(provider, layout, n);
		View v = widgets.getViewFor(ids[n - 1]);
		v.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		return v;
	}

	/** A photo slot: -1 untouched, 0 the contact placeholder, else the width of the photo shown. */
	static int slot(View v, int id) {
		Drawable d = ((ImageView) v.findViewById(id)).getDrawable();
		// The bitmap width matches the size passed to photo().
		return d == null ? -1 : shadowOf(d).getCreatedFromResId() == R.drawable.contact ? 0 : ((BitmapDrawable) d).getBitmap().getWidth();
	}

	/** The birth date of person(name, days, years) as the widgets write it. */
	static String date(int days, int years) {
		Calendar c = Calendar.getInstance();
		// Moves today forward by days, then back by years, and writes the result as the full month
		// name, an unpadded day and the year.
		c.add(Calendar.DAY_OF_YEAR, days);
		c.add(Calendar.YEAR, -years);
		return String.format("%tB %<te, %<tY", c);
	}

	@Test
	public void nextBirthdayWidget() throws Exception {
		Fixtures.people(person("Anna", 0, 28) + person("Boris", 2, 28));
		photo("Anna", 3);
		// Anna's birthday is today and Boris's is in 2 days, so the single-birthday widget shows
		// Anna.
		View v = place(Widget_3x1_1.class, R.layout.widget_3x1_1, 1);
		String date = date(0, 28);
		assertEquals("Anna", text(v, R.id.widget_3x1_1_name));
		assertEquals(date, text(v, R.id.widget_3x1_1_full_date).trim());
		assertEquals(String.format("%tA, ", Calendar.getInstance()) + date, text(v, R.id.widget_3x1_1_date).trim());
		assertEquals("Today", text(v, R.id.widget_3x1_1_days_left));
		assertEquals(3, slot(v, R.id.widget_3x1_1_photo));
		// After Fixtures.start() runs again, a newly placed widget is expected to show empty texts
		// and the contact placeholder.
		Fixtures.start();
		v = place(Widget_3x1_1.class, R.layout.widget_3x1_1, 1);
		assertEquals("", text(v, R.id.widget_3x1_1_name) + text(v, R.id.widget_3x1_1_full_date)
				+ text(v, R.id.widget_3x1_1_date) + text(v, R.id.widget_3x1_1_days_left));
		assertEquals(0, slot(v, R.id.widget_3x1_1_photo));
	}

	@Test
	public void fourBirthdaysWidget() throws Exception {
		Fixtures.people(person("Anna", 0, 28) + person("Boris", 1, 28) + person("Clara", 5, 28));
		View v = place(Widget_3x1_2.class, R.layout.widget_3x1_2, 1);
		assertEquals("Anna, " + date(0, 28), text(v, R.id.widget_3x1_2_label1).trim());
		assertEquals("Today", text(v, R.id.widget_3x1_2_days_left1));
		// Three people fill a four-row widget, so the fourth row stays empty. The 5-day row uses
		// the textBy colour.
		assertEquals("5 days", text(v, R.id.widget_3x1_2_days_left3));
		assertEquals(app.getColor(R.color.textBy), ((TextView) v.findViewById(R.id.widget_3x1_2_days_left3)).getCurrentTextColor());
		assertEquals("", text(v, R.id.widget_3x1_2_label4) + text(v, R.id.widget_3x1_2_days_left4));
	}

	@Test
	public void fourRowWidgetTwice() throws Exception {
		Fixtures.people(person("Anna", 0, 28) + person("Boris", 1, 20) + person("Clara", 5, 28));
		photo("Anna", 2);
		photo("Boris", 3);
		// Two widgets are placed and only the second is read. Boris, born 20 years ago, is due
		// tomorrow. Clara has no photo, so her slot gets the placeholder.
		View v = place(Widget_4x1.class, R.layout.widget_4x1, 2);
		assertEquals("Boris", text(v, R.id.widget_4x1_name2));
		assertEquals(date(1, 20), text(v, R.id.widget_4x1_date2).trim());
		assertEquals("Tomorrow", text(v, R.id.widget_4x1_days_left2));
		assertEquals("5 days", text(v, R.id.widget_4x1_days_left3));
		assertEquals("", text(v, R.id.widget_4x1_name4) + text(v, R.id.widget_4x1_date4) + text(v, R.id.widget_4x1_days_left4));
		assertEquals(2, slot(v, R.id.widget_4x1_photo1));
		assertEquals(0, slot(v, R.id.widget_4x1_photo3));
	}

	@Test
	public void eightRowWidget() throws Exception {
		Fixtures.people(person("Anna", 0, 28) + person("Boris", 1, 28) + person("Clara", 2, 28) + person("Dan", 3, 28)
				+ person("Eve", 4, 28));
		photo("Boris", 3);
		photo("Eve", 4);
		// Five people fill rows 1 to 5 of eight. Clara in row 3 has no photo and gets the
		// placeholder, while row 7 has nobody and its image view is left untouched (-1).
		View v = place(Widget_4x2.class, R.layout.widget_4x2, 1);
		assertEquals("Eve", text(v, R.id.widget_4x2_name5));
		assertEquals(date(4, 28), text(v, R.id.widget_4x2_date5).trim());
		assertEquals("4 days", text(v, R.id.widget_4x2_days_left5));
		assertEquals("", text(v, R.id.widget_4x2_name6) + text(v, R.id.widget_4x2_date8) + text(v, R.id.widget_4x2_days_left8));
		assertEquals(3, slot(v, R.id.widget_4x2_photo1));
		assertEquals(0, slot(v, R.id.widget_4x2_photo3));
		assertEquals(4, slot(v, R.id.widget_4x2_photo5));
		assertEquals(-1, slot(v, R.id.widget_4x2_photo7));
	}

	@Test
	public void updateWidgetsRedrawsEachPlacedWidgetInItsOwnLayout() throws Exception {
		// The widgets are placed before any contact exists, so the names checked later can only
		// come from the redraw.
		int[] ids = {widgets.createWidget(Widget_3x1_1.class, R.layout.widget_3x1_1), widgets.createWidget(Widget_3x1_2.class, R.layout.widget_3x1_2),
				widgets.createWidget(Widget_4x1.class, R.layout.widget_4x1), widgets.createWidget(Widget_4x2.class, R.layout.widget_4x2)};
		int[] names = {R.id.widget_3x1_1_name, R.id.widget_3x1_2_label1, R.id.widget_4x1_name1, R.id.widget_4x2_name1};
		Fixtures.people(person("Anna", 0, 28));
		ImageLoader.updateWidgets(app, null);
		// The views are read only after the main looper has run its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < ids.length; i++) {
			assertTrue(text(widgets.getViewFor(ids[i]), names[i]).startsWith("Anna"));
		}
	}

	@Test
	public void widgetUpdateLeavesTheMainSearchWithoutDuplicates() throws Exception {
		Fixtures.people(person("Anna", 0, 28) + person("Boris", 1, 28) + person("Clara", 5, 28));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.birthday_list);
		// The list fills asynchronously, so the test waits for all three rows before placing the
		// widget.
		Fixtures.idleUntil(() -> list.getAdapter().getCount() == 3);
		place(Widget_3x1_2.class, R.layout.widget_3x1_2, 1);
		// "a" matches Anna and Clara but not Boris, so 2 rows means the widget update added no
		// duplicates. The wait is needed because filtering is asynchronous.
		main.adapter.getFilter().filter("a");
		Fixtures.idleUntil(() -> list.getAdapter().getCount() != 3);
		assertEquals(2, list.getAdapter().getCount());
	}
}
