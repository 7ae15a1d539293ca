/*
 * Robolectric tests for the birthday editor screen. Each test seeds contacts from a CSV string,
 * builds the activity and waits until its detail progress bar is hidden. It then taps rows, dialog
 * buttons, menu items or pulls the list, and checks four things: the rendered rows, the Event rows
 * read back from the contacts provider, the latest toast and the count of widget update
 * broadcasts. The fields app, ctl and a are shared between helpers. After any recreation, a must
 * be refreshed through loaded() before helpers that read views are used again.
 */
package com.seltetra.birthdays.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.EditorActivity;

import java.util.Calendar;

import tasks.DetailLoadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
	/**
	 * One contact per line: name, birth date, then two more fields; the fourth comes back as
	 * account_name in stored(). Boris has no birthday and Clara's date has no year, so the three
	 * rows cover the dated, missing and year-less cases.
	 */
	static final String PEOPLE = "Anna,1996-12-26,com.example,me@example.org\nBoris,,com.example,me@example.org\n"
			+ "Clara,--03-21,com.other,you@example.org\n";
	Application app;
	ActivityController<EditorActivity> ctl;
	EditorActivity a;

	/**
	 * setup() runs the full create/start/resume/visible sequence, so the initial load has already
	 * begun when loaded() starts waiting.
	 */
	void open(String csv) throws Exception {
		app = Fixtures.start();
		Fixtures.people(csv);
		ctl = Robolectric.buildActivity(EditorActivity.class).setup();
		loaded();
	}

	/**
	 * Re-reads ctl.get() because recreation replaces the instance. A hidden progress bar is the
	 * sign that loading has finished.
	 */
	void loaded() throws Exception {
		a = ctl.get();
		Fixtures.idleUntil(() -> a.findViewById(R.id.progressBarDetail).getVisibility() == View.GONE);
	}

	/** The rows as "name|date;". */
	String rows() {
		ListView list = a.findViewById(R.id.detail_list);
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = Fixtures.row(list, i);
			s += Fixtures.text(row, R.id.item_name) + "|" + Fixtures.text(row, R.id.birth_date1).trim() + ";";
		}
		return s;
	}

	/** The contact's stored birthdays as "date@account;". */
	String stored(String name) {
		// Selects Event rows by display name in cursor order. A contact without a birthday returns
		// "". try-with-resources closes the cursor.
		try (Cursor c = app.getContentResolver().query(Data.CONTENT_URI, new String[]{Event.START_DATE, "account_name"},
				Data.DISPLAY_NAME + "=? AND " + Data.MIMETYPE + "=?", new String[]{name, Event.CONTENT_ITEM_TYPE}, null)) {
			String s = "";
			while (c.moveToNext()) {
				s += c.getString(0) + "@" + c.getString(1) + ";";
			}
			return s;
		}
	}

	/**
	 * Counts every widget update broadcast since the app started, so the number is cumulative
	 * within a test: 4 after one write and 8 after two.
	 */
	long widgetUpdates() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())).count();
	}

	/**
	 * This is the most recently created dialog, which may already be dismissed.
	 * fabHidesAnUntickedAccount relies on that to check that nothing was reopened.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling the main looper runs the posted work, such as new dialogs, toasts and list updates,
	 * before the caller asserts on it.
	 */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(AlertDialog d, int button) {
		click(d.getButton(button));
	}

	AlertDialog tap(int row) {
		click(Fixtures.row(a.findViewById(R.id.detail_list), row));
		return dialog();
	}

	/**
	 * The row date dialog and the add-contact date dialog lay out their pickers under different
	 * ids. Looking up one id and falling back to the other lets a single helper serve both.
	 */
	static DatePicker picker(AlertDialog d) {
		DatePicker p = d.findViewById(R.id.dialog_date_picker_picker);
		return p != null ? p : d.findViewById(R.id.datePicker);
	}

	/**
	 * DatePicker months are zero-based and are not padded. updateDate(1990, 4, 12) therefore reads
	 * back as "1990-5-12".
	 */
	static String date(AlertDialog d) {
		DatePicker p = picker(d);
		return p.getYear() + "-" + (p.getMonth() + 1) + "-" + p.getDayOfMonth();
	}

	/** A downward pull on the list. */
	void pull() {
		View swipe = a.findViewById(R.id.refreshLayoutDetail);
		swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
	}

	/** Recreates the activity; the open dialog must be a new one. */
	AlertDialog recreate() throws Exception {
		AlertDialog old = dialog();
		ctl.recreate();
		loaded();
		assertNotSame(old, dialog());
		return dialog();
	}

	/** Menu "add contact", types the name, saves. */
	void newContact(String name) {
		shadowOf(a).clickMenuItem(R.id.action_add_contact);
		((EditText) dialog().findViewById(R.id.editTextName)).setText(name);
		press(dialog(), BUTTON_POSITIVE);
	}

	@Test
	public void listShowsEveryContactAndSearchFiltersByName() throws Exception {
		// "bOr" still finds Boris, so the name filter ignores case.
		open(PEOPLE);
		assertEquals("Anna|December 26, 1996;Boris|;Clara|March 21;", rows());
		assertEquals(View.GONE, a.findViewById(R.id.emptyTextDetail).getVisibility());
		MenuItem search = shadowOf(a).getOptionsMenu().findItem(R.id.action_search_detail);
		search.expandActionView();
		((SearchView) search.getActionView()).setQuery("bOr", false);
		Fixtures.idleUntil(() -> rows().equals("Boris|;"));
		// A pull reload lists all three contacts even though the search text is still set.
		pull();
		loaded();
		assertEquals("Anna|December 26, 1996;Boris|;Clara|March 21;", rows());
		// the restored search is submitted again and filters the list
		ctl.recreate();
		// Checked before loaded(): at this point the recreated instance already reports its
		// progress bar as hidden.
		assertEquals(View.GONE, ctl.get().findViewById(R.id.progressBarDetail).getVisibility());
		loaded();
		Fixtures.idleUntil(() -> rows().equals("Boris|;"));
	}

	@Test
	public void emptyTextShowsAndPullReloads() throws Exception {
		app = Fixtures.start();
		// create() alone leaves the activity unstarted while its first load task is still running.
		// This lets the test pull during that load.
		ctl = Robolectric.buildActivity(EditorActivity.class).create();
		a = ctl.get();
		// a pull while the first load runs starts no second one
		DetailLoadTask first = a.loadTask;
		assertNotEquals(AsyncTask.Status.FINISHED, first.getStatus());
		pull();
		// The same task object proves the pull started no second load.
		assertSame(first, a.loadTask);
		ctl.start().resume().visible();
		loaded();
		// No contacts were seeded, so the empty text shows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyTextDetail).getVisibility());
		Fixtures.people(PEOPLE);
		pull();
		loaded();
		assertEquals("Anna|December 26, 1996;Boris|;Clara|March 21;", rows());
		assertEquals(View.GONE, a.findViewById(R.id.emptyTextDetail).getVisibility());
		// The refresh indicator is cleared once the reload that the pull started has finished.
		assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.refreshLayoutDetail)).isRefreshing());
	}

	@Test
	public void tappingRowSetsThenChangesTheBirthday() throws Exception {
		open(PEOPLE);
		// Row 1 is Boris, who has no birthday, so this save is an add. The second save on the same
		// row is a change.
		AlertDialog d = tap(1);
		// Month 4 is May, which is stored as "1990-05-12" under Boris's account.
		picker(d).updateDate(1990, 4, 12);
		press(d, BUTTON_POSITIVE);
		assertEquals("Birthday added", ShadowToast.getTextOfLatestToast());
		assertEquals("1990-05-12@me@example.org;", stored("Boris"));
		assertTrue(rows().contains("Boris|May 12, 1990;"));
		assertEquals(4, widgetUpdates());
		d = tap(1);
		// The dialog opens on the date just saved.
		assertEquals("1990-5-12", date(d));
		picker(d).updateDate(1991, 4, 12);
		press(d, BUTTON_POSITIVE);
		assertEquals("Birthday changed", ShadowToast.getTextOfLatestToast());
		assertEquals("1991-05-12@me@example.org;", stored("Boris"));
		assertTrue(rows().contains("Boris|May 12, 1991;"));
		assertEquals(8, widgetUpdates());
	}

	@Test
	public void yearBoxDropsAndBringsBackYearAndRemoveAsksFirst() throws Exception {
		open(PEOPLE);
		// Row 0 is Anna with 1996-12-26.
		AlertDialog d = tap(0);
		CheckBox year = d.findViewById(R.id.dialog_date_picker_year_checkbox);
		// Unticking the year box shows 1900 as the year-less marker. Ticking it again brings back
		// the current year, not 1996.
		click(year);
		assertEquals("1900-12-26", date(d));
		click(year);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-12-26", date(d));
		click(year);
		// The third click leaves the year unticked, so the date is saved as "--12-26".
		press(d, BUTTON_POSITIVE);
		assertEquals("--12-26@me@example.org;", stored("Anna"));
		assertTrue(rows().startsWith("Anna|December 26;"));
		// The neutral button only opens a confirmation, so the birthday stays stored until that
		// dialog's positive button is pressed.
		press(tap(0), BUTTON_NEUTRAL);
		assertEquals("--12-26@me@example.org;", stored("Anna"));
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("", stored("Anna"));
		assertTrue(rows().startsWith("Anna|;"));
		assertEquals("Birthday removed", ShadowToast.getTextOfLatestToast());
		// The year-less save and the removal each add 4 broadcasts, giving a total of 8.
		assertEquals(8, widgetUpdates());
	}

	@Test
	public void fabHidesAnUntickedAccount() throws Exception {
		open(PEOPLE);
		click(a.findViewById(R.id.fab));
		AlertDialog d = dialog();
		View you = Fixtures.row(d.findViewById(R.id.items_list), 1);
		assertEquals("you@example.org", Fixtures.text(you, R.id.account_name));
		click(you);
		press(d, BUTTON_POSITIVE);
		loaded();
		assertEquals("Anna|December 26, 1996;Boris|;", rows());
		ctl.recreate();
		// The dismissed account dialog stays the latest one after recreation, so no dialog was
		// reopened.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void addContactCreatesItWithNameAccountAndBirthday() throws Exception {
		open(PEOPLE);
		shadowOf(a).clickMenuItem(R.id.action_add_contact);
		AlertDialog d = dialog();
		// The positive button stays disabled until a name has been typed.
		assertFalse(d.getButton(BUTTON_POSITIVE).isEnabled());
		((EditText) d.findViewById(R.id.editTextName)).setText("Zoe");
		assertTrue(d.getButton(BUTTON_POSITIVE).isEnabled());
		press(d, BUTTON_POSITIVE);
		d = dialog();
		ListView accounts = d.findViewById(R.id.items_list);
		// Two accounts are offered, one for each distinct account in PEOPLE.
		assertEquals(2, accounts.getAdapter().getCount());
		click(Fixtures.row(accounts, 1));
		// Choosing row 1 clears row 0's radio button, so exactly one account is chosen.
		assertFalse(((RadioButton) Fixtures.row(accounts, 0).findViewById(R.id.account_radio)).isChecked());
		assertTrue(((RadioButton) Fixtures.row(accounts, 1).findViewById(R.id.account_radio)).isChecked());
		press(d, BUTTON_POSITIVE);
		d = dialog();
		picker(d).updateDate(2000, 1, 3);
		press(d, BUTTON_POSITIVE);
		assertEquals("Zoe was added to contacts", ShadowToast.getTextOfLatestToast());
		assertEquals("2000-02-03@you@example.org;", stored("Zoe"));
		assertEquals(4, widgetUpdates());
		// The new contact shows up only after the list reloads.
		loaded();
		assertTrue(rows().contains("Zoe|February 3, 2000;"));
	}

	@Test
	public void withoutPermissionPickerToastsAndAccountChoiceIsSkipped() throws Exception {
		open(PEOPLE);
		// Permissions are denied after the first load, so only the later actions see the denial.
		shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
		click(a.findViewById(R.id.fab));
		assertEquals("Access to contacts was denied", ShadowToast.getTextOfLatestToast());
		newContact("Zoe");
		// Without contact access, the account choice is skipped and the name dialog leads straight
		// to the date picker.
		assertNotNull(picker(dialog()));
	}

	@Test
	public void openDialogsComeBackAfterRecreation() throws Exception {
		open(PEOPLE);
		click(a.findViewById(R.id.fab));
		AlertDialog d = recreate();
		// The account filter dialog comes back with its per-row checkboxes.
		assertNotNull(Fixtures.row(d.findViewById(R.id.items_list), 0).findViewById(R.id.importSelectCheck));
		press(d, BUTTON_NEGATIVE);
		shadowOf(a).clickMenuItem(R.id.action_add_contact);
		((EditText) dialog().findViewById(R.id.editTextName)).setText("Zoe");
		d = recreate();
		assertEquals("Zoe", ((EditText) d.findViewById(R.id.editTextName)).getText().toString());
		// The typed name and the enabled state of the positive button both survive recreation.
		assertTrue(d.getButton(BUTTON_POSITIVE).isEnabled());
		press(d, BUTTON_POSITIVE);
		d = recreate();
		assertNotNull(Fixtures.row(d.findViewById(R.id.items_list), 0).findViewById(R.id.account_radio));
		press(d, BUTTON_POSITIVE);
		// The chosen date survives recreation as "2000-2-3".
		picker(dialog()).updateDate(2000, 1, 3);
		assertEquals("2000-2-3", date(recreate()));
	}

	@Test
	public void rowDateDialogComesBackWithItsDateAndLeavesItThere() throws Exception {
		open(PEOPLE);
		picker(tap(0)).updateDate(1970, 5, 24);
		AlertDialog d = recreate();
		assertEquals("1970-6-24", date(d));
		press(d, BUTTON_NEGATIVE);
		// After cancelling, Clara's row opens on her own year-less date, not on the 1970 date left
		// unsaved for Anna.
		assertEquals("1900-3-21", date(tap(2)));
	}

	@Test
	public void backAndHomeFinishWithOk() throws Exception {
		open(PEOPLE);
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		a = Robolectric.buildActivity(EditorActivity.class).setup().get();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void noYearMarker1900IsStoredAsYearOneAndBack() throws Exception {
		open(PEOPLE);
		AlertDialog d = tap(2);
		// A year-less date opens with the year box unticked and the picker on 1900.
		assertFalse(((CheckBox) d.findViewById(R.id.dialog_date_picker_year_checkbox)).isChecked());
		assertEquals("1900-3-21", date(d));
		press(d, BUTTON_NEGATIVE);
		newContact("Zoe");
		press(dialog(), BUTTON_POSITIVE);
		picker(dialog()).updateDate(2000, 1, 3);
		click(dialog().findViewById(R.id.noYear));
		d = recreate();
		// After recreation, the add dialog's noYear box reads unticked and the picker shows 1900.
		// Saving then stores the year-less "--02-03".
		assertFalse(((CheckBox) d.findViewById(R.id.noYear)).isChecked());
		assertEquals("1900-2-3", date(d));
		press(d, BUTTON_POSITIVE);
		assertEquals("--02-03@me@example.org;", stored("Zoe"));
	}

	@Test
	public void confirmingAnUnchangedDateWritesNothing() throws Exception {
		open(PEOPLE);
		// Both Anna's dated row and Clara's year-less row are confirmed without changes.
		press(tap(0), BUTTON_POSITIVE);
		press(tap(2), BUTTON_POSITIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, widgetUpdates());
		// Nothing toasts, broadcasts or rewrites, so both stored values stay as seeded.
		assertEquals("1996-12-26@me@example.org;--03-21@you@example.org;", stored("Anna") + stored("Clara"));
	}

	@Test
	public void aFailedWriteShowsNoToastAndUpdatesNothing() throws Exception {
		open(PEOPLE);
		// the birthday is deleted elsewhere while the list still shows it
		app.getContentResolver().delete(Data.CONTENT_URI, Data.MIMETYPE + "=?", new String[]{Event.CONTENT_ITEM_TYPE});
		press(tap(0), BUTTON_NEUTRAL);
		press(dialog(), BUTTON_POSITIVE);
		AlertDialog d = tap(0);
		picker(d).updateDate(1991, 0, 1);
		press(d, BUTTON_POSITIVE);
		// Neither the removal nor the date change shows a toast or sends a widget update.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, widgetUpdates());
		assertEquals("", stored("Anna"));
		// The list is not reloaded, so Anna's row keeps the deleted date.
		assertTrue(rows().startsWith("Anna|December 26, 1996;"));
	}
}
