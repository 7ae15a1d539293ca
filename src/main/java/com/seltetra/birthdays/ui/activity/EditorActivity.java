/*
 * Lists birthday events from EventRepository, loaded by DetailLoadTask into EventListAdapter, and
 * runs the dialogs that add an entry: the contacts picker, name input, contacts dialog and date
 * picker. Each show method writes its own number into currentDialog (0, 1, 2 and 3). That number,
 * lastName, lastDate and the search fields are saved in onSaveInstanceState and read back in
 * onCreate, whose switch reopens the same dialog after recreation. Loads go through loadIfNeeded
 * at startup, on swipe refresh and on a resume after a stop, and never start while one is still
 * running.
 */
package com.seltetra.birthdays.ui.activity;

import state.SelectionState;

import helpers.PermissionHelper;

import tasks.DetailLoadTask;

import model.BirthdayEntry;

import app.birthdays.dialog.BirthdayDatePicker;
import app.birthdays.dialog.ButtonClickListener;
import app.birthdays.dialog.DialogClickHandler;
import app.contacts.ui.EventListAdapter;
import app.contacts.ui.SelectableListAdapter;
import app.util.CompatUtils;

import listeners.ButtonEnablingTextWatcher;
import listeners.ContactSaveListener;
import listeners.DateChangedListener;
import listeners.DialogClickListener;
import listeners.EditorCancelListener;
import listeners.ScrollPositionListener;
import listeners.SearchViewExpandListener;
import listeners.YearCheckListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogDismissListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbase.BaseActionBar;
import appbase.BaseActivity;

import com.seltetra.birthdays.R;

import editorsearch.SearchQueryListener;

import java.util.Calendar;

import compat.ResourceHelper;

import store.EventRepository;

import recycler.DividerDecoration;

public class EditorActivity extends BaseActivity {

	/**
	 * Starts at -1, which matches no case of the switch in onCreate, so a fresh start opens no
	 * dialog.
	 */
	public int currentDialog = -1;
	public String lastName = "";
	/**
	 * Date from the date dialog in CompatUtils.formatDate form; showDatePickerDialog resumes from
	 * it only when it is not empty.
	 */
	public String lastDate = "";

	public boolean searchActive = false;
	/**
	 * Set in onStop and cleared in onResume, so only a resume that follows a stop reloads the
	 * list.
	 */
	public boolean wasStopped;

	public RecyclerView recyclerView;
	public SearchView searchView;
	public int lastPos = 0;
	public SwipeRefreshLayout swipeRefreshLayout;
	public EventListAdapter adapter;
	public DetailLoadTask loadTask;
	public String searchString;
	public static final int DIALOG_NONE = 0;
	/** A row's date dialog was open before recreation and is shown again once the list is there. */
	public boolean reopenDateDialog;


	/**
	 * Stores the picker's date, then shows the platform year spinner when the box is checked and
	 * hides it otherwise; an id of 0 from getIdentifier or a null view leaves the picker
	 * unchanged.
	 */
	public final void updateYearVisibility(CheckBox checkBoxYear, DatePicker datePicker) {
		setDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		boolean isChecked = checkBoxYear.isChecked();
		Resources resources = datePicker.getResources();
		int yearSpinnerId = resources.getIdentifier("android:id/year", null, null);

		if (yearSpinnerId != 0) {
			View yearSpinner = datePicker.findViewById(yearSpinnerId);
			if (yearSpinner != null) {
				yearSpinner.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		}
	}

	public final void setDate(int year, int month, int dayOfMonth){
		// the picker shows 1900 for a date that is stored without a year (year 1)
		if(year == 1900) year = 1;
		// Only year, month and day are set, so the other fields keep the current time. Example:
		// 1900, month 3, day 15 becomes year 1, April 15 (months count from 0), and lastDate holds
		// that.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		lastDate = CompatUtils.formatDate(c);
	}
	/**
	 * Sets currentDialog 2 and clears any earlier contact choice. With permission it shows a
	 * contact list with save and cancel; without it, it goes straight to the date picker with no
	 * contact chosen.
	 */
	public final void showContactsDialog() {
		currentDialog = 2;
		SelectionState.selectedContact = null;
		if (PermissionHelper.checkContactsPermission(this, this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.choose_contact);
			View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_contact_list, null);
			RecyclerView recyclerView = dialogView.findViewById(R.id.items_list);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setHasFixedSize(true);
			Intent intent = getIntent();
			SelectableListAdapter adapter = new SelectableListAdapter(1);
			recyclerView.setAdapter(adapter);
			builder.setView(dialogView);

			builder.setPositiveButton(R.string.saveButton, new DialogClickListener(this, DIALOG_NONE))
					.setNegativeButton(R.string.cancel, new DialogClickListener(this, 1));
			builder.setOnCancelListener(new EditorCancelListener(this, 1));
			builder.create();
			builder.show();
		}
		else showDatePickerDialog();
	}

	public final void showDatePickerDialog() {
		// Starts from today; only a reopening (currentDialog already 3) with a saved lastDate
		// resumes from that date.
		Calendar c = Calendar.getInstance();
		if(currentDialog == 3 && !lastDate.isEmpty()) {
			c = CompatUtils.parseDate(lastDate);
		}
		currentDialog = 3;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.birthdate);

		View dialogView = LayoutInflater.from(this).inflate(R.layout.datepicker_no_year, null);
		builder.setView(dialogView);

		CheckBox checkBoxYear = dialogView.findViewById(R.id.noYear);
		DatePicker datePicker = dialogView.findViewById(R.id.datePicker);
		datePicker.setCalendarViewShown(false);
		int year = c.get(Calendar.YEAR);
		// Year 1 marks a date without a year: the box is unchecked, the spinner hidden, and the
		// picker gets 1900 instead. Example: year 1, March 5 opens as 1900-03-05 with no year
		// shown.
		if(year == 1) {
			checkBoxYear.setChecked(false);
			updateYearVisibility(checkBoxYear, datePicker);
		}
		if(year == 1) year = 1900;
		datePicker.init(year, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DateChangedListener(this));
		// Writes the shown date back to lastDate at once, so saving state without touching the
		// picker keeps it; setDate turns 1900 back into year 1.
		setDate(year, datePicker.getMonth(), datePicker.getDayOfMonth());
		checkBoxYear.setOnCheckedChangeListener(new YearCheckListener(checkBoxYear, datePicker, this));

		builder.setPositiveButton(R.string.okButton, new ContactSaveListener(checkBoxYear, datePicker, this))
				.setNegativeButton(R.string.cancel, new DialogClickListener(this, 2));
		builder.setOnCancelListener(new EditorCancelListener(this, 2));
		builder.create();
		builder.show();
	}

	/**
	 * currentDialog is set before the permission check, so a recreation calls this again even
	 * after a denial, which shows only a toast.
	 */
	public final void showContactsPicker() {
		currentDialog = 0;
		if (PermissionHelper.checkContactsPermission(getApplicationContext(), this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.choose_contact);

			View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_contact_list, null);
			RecyclerView recyclerView = dialogView.findViewById(R.id.items_list);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.setHasFixedSize(true);
			Intent intent = getIntent();
			SelectableListAdapter adapter = new SelectableListAdapter(0);
			recyclerView.setAdapter(adapter);
			builder.setView(dialogView);

			builder.setPositiveButton(R.string.okButton, new DialogClickListener(this, 3))
					.setNegativeButton(R.string.cancel, new ButtonClickListener(2));
			builder.setOnCancelListener(new EditorCancelListener(this, 0));
			builder.create();
			builder.show();
		} else {
			Toast.makeText(this, R.string.contact_permission_denied, Toast.LENGTH_SHORT).show();
		}
	}

	public final void showNameInputDialog() {
		// A blank BirthdayEntry replaces the current one only on first opening; a reopening from
		// onCreate, with currentDialog already 1, keeps the entry being built.
		if(currentDialog != 1){
			currentDialog = 1;
			SelectionState.currentEntry = new BirthdayEntry("-1", "", null, -1, -1, null);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.new_name);

		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input_name, null);
		builder.setView(dialogView);

		final EditText editText = dialogView.findViewById(R.id.editTextName);
		editText.requestFocus();
		builder.setPositiveButton(R.string.saveButton, new DialogClickHandler(this, 1, editText)).setNegativeButton(R.string.cancel, new DialogClickListener(this, 4));
		builder.setOnCancelListener(new EditorCancelListener(this, 3));

		AlertDialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		dialog.setOnDismissListener(new DialogDismissListener(dialog, 1));
		dialog.show();

		// The button exists only after show(), so it is fetched here; it stays disabled until
		// there is text, and a restored lastName fills the field and enables it.
		Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setEnabled(false);
		if(!lastName.isEmpty()) {
			editText.setText(lastName);
			positiveButton.setEnabled(true);
		}
		// Attached after the restored text is set, so the watcher does not see that change.
		editText.addTextChangedListener(new ButtonEnablingTextWatcher(this, positiveButton));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		if (savedInstanceState != null) {
			searchString = savedInstanceState.getString("SearchString");
			searchActive = savedInstanceState.getBoolean("SearchFlag");
			lastPos = savedInstanceState.getInt("lastPos");
			currentDialog = savedInstanceState.getInt("currentDialog");
			lastName = savedInstanceState.getString("lastName");
			lastDate = savedInstanceState.getString("lastDate");
			// SelectionState is static, so a selected row index of 0 or more that survived
			// recreation means a row date dialog was open.
			reopenDateDialog = SelectionState.selectedIndex >= 0;
		}

		setTitle(R.string.app_name);

		swipeRefreshLayout = findViewById(R.id.refreshLayoutDetail);
		swipeRefreshLayout.setOnRefreshListener(this::loadIfNeeded);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView = findViewById(R.id.detail_list);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		DividerDecoration dividerItemDecoration = new DividerDecoration(this);
		Drawable dividerDrawable = ResourceHelper.getDrawable(this, R.drawable.divider);
		if (dividerDrawable == null) {
			throw new IllegalArgumentException("Drawable cannot be null.");
		}
		dividerItemDecoration.divider = dividerDrawable;
		recyclerView.addItemDecoration(dividerItemDecoration);

		Intent intent = getIntent();
		adapter = new EventListAdapter();
		adapter.context = this;
		adapter.activity = this;

		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new ScrollPositionListener(this, layoutManager, 0));

		// Without a restored search the list loads; with one, the load is skipped here and the
		// query is resubmitted later in onCreateOptionsMenu.
		if (searchString == null || !searchActive) {
			loadIfNeeded();
		} else {
			showDateDialogAgain();
		}

		BaseActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		findViewById(R.id.fab).setOnClickListener(v -> showContactsPicker());
		switch(currentDialog){
			case 0:
				showContactsPicker();
				break;
			case 1:
				showNameInputDialog();
				break;
			case 2:
				showContactsDialog();
				break;
			case 3:
				showDatePickerDialog();
				break;
		}
	}

	/** Shows the row date dialog that was open before recreation again, with its picked date. */
	public final void showDateDialogAgain() {
		// Checking against the current event count keeps a list that shrank from opening a dialog
		// for a missing row; the flag is cleared either way, so this reopens at most once per
		// recreation.
		if (reopenDateDialog && SelectionState.selectedIndex < EventRepository.instance.events.size()) {
			new BirthdayDatePicker(this, this, adapter, SelectionState.selectedIndex).showDatePickerDialog();
		}
		reopenDateDialog = false;
	}

	public final void startLoadTask() {
		// Both repository lists are emptied and the adapter notified before the new DetailLoadTask
		// gets the views and lastPos.
		ProgressBar progressBar = findViewById(R.id.progressBarDetail);
		progressBar.setVisibility(View.VISIBLE);
		EventRepository repository = EventRepository.instance;
		repository.items.clear();
		repository.events.clear();

		if(adapter != null) adapter.notifyDataSetChanged();
		loadTask = new DetailLoadTask();
		loadTask.execute(this, this, adapter, findViewById(R.id.emptyTextDetail), progressBar, recyclerView, lastPos);
	}

	public final void loadIfNeeded() {
		// A pending or running task makes this do nothing, so a refresh during a load never starts
		// a second task.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			startLoadTask();
		}
	}

	@Override
	public final void onBackPressed() {
		adapter.notifyDataSetChanged();
		// Always returns RESULT_OK with an empty intent, also when Up in the action bar routes
		// here.
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.editor, menu);
		MenuItem myActionMenuItem = menu.findItem(R.id.action_search_detail);
		searchView = (SearchView) myActionMenuItem.getActionView();
		// Restores an expanded search and resubmits the query, and clearFocus keeps the keyboard
		// down. The query listener is attached after expanding (which empties the text) and before
		// the resubmission, so the restored query filters the list; the expand listener comes last.
		if (searchActive) {
			myActionMenuItem.expandActionView();
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			searchView.setQuery(searchString, true);
			searchView.clearFocus();
		}
		myActionMenuItem.setOnActionExpandListener(new SearchViewExpandListener(this, 0));
		// Attached on every menu build, so typing filters the list even when no search was
		// restored.
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add_contact:
				showNameInputDialog();
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		setTitle(R.string.app_name);
		// Reloads only after a stop and while no search text is set, so a filtered list keeps its
		// filter.
		if (wasStopped && (searchString == null || searchString.isEmpty())) {
			loadIfNeeded();
		}
		wasStopped = false;
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString("SearchString", searchString);
		savedInstanceState.putBoolean("SearchFlag", searchActive);
		savedInstanceState.putInt("lastPos", lastPos);
		savedInstanceState.putInt("currentDialog", currentDialog);
		savedInstanceState.putString("lastName", lastName);
		savedInstanceState.putString("lastDate", lastDate);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public final void onStop() {
		wasStopped = true;
		super.onStop();
	}
}
