/*
 * Shows birthdays from BirthdayStore through ContactListAdapter, filled by BirthdayLoadTask only
 * after a permission chain: notifications on Android 13 and later, then contacts, then
 * loadIfNeeded. onCreate also applies the saved language and theme, reschedules MyAlarm, does
 * first-launch setup, and counts launches to start an in-app review request once minLaunches and
 * minDays are both reached. searchActive, searchString and lastPos survive recreation through
 * onSaveInstanceState, and a resume after a stop runs the permission chain again, which ends in a
 * reload.
 */
package com.seltetra.birthdays.ui.activity;

import permissions.PermissionCompat;

import callbacks.ReviewFlowListener;

import compat.ResourceHelper;

import work.NotificationHelper;

import executors.MainExecutor;

import reviewtasks.CompletionListener;
import reviewtasks.ExecutorRegistry;
import reviewtasks.ReviewTask;
import reviewtasks.TaskCompletion;

import app.contacts.ui.ContactListAdapter;

import tasks.BirthdayLoadTask;

import app.util.CompatUtils;

import review.ReviewLogger;

import store.BirthdayStore;

import util.ImageLoader;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.notifications.MyAlarm;

import helpers.ReviewManagerWrapper;
import helpers.ServiceCallback;

import listeners.MainActivityListener;
import listeners.ScrollPositionListener;
import listeners.SearchViewExpandListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbase.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import prefs.PreferenceKeys;


import review.RequestRunnable;
import review.ReviewError;
import review.ReviewManagerImpl;

import recycler.DividerDecoration;

import reviewerrors.ReviewErrorCodes;

import reviewservice.ReviewService;

import search.SearchTextListener;

public class MainActivity extends BaseActivity {
	public boolean searchActive = false;
	public boolean wasStopped;

	public SearchView searchView;
	public RecyclerView recyclerView;
	public int lastPos = 0;
	public SwipeRefreshLayout swipeRefreshLayout;
	public ContactListAdapter adapter;
	public BirthdayLoadTask loadTask;
	public String searchString;
	public static final int NO_VALUE = 0;
	/**
	 * Together with minLaunches, gates the review request in onCreate; both must be reached.
	 */
	public final int minDays = 2; // период в днях
	public final int minLaunches = 3; // КОЛИЧЕСТВО ЗАПУСКОВ

	/**
	 * Asks for read and write contacts with request code 1 when reading is not granted, otherwise
	 * loads at once; the answer arrives in onRequestPermissionsResult.
	 */
	public final void requestContactsPermission() {
		if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
		} else {
			loadIfNeeded();
		}
	}

	/**
	 * Below Android 6 permissions come with the install, so it loads directly; from 6 to 12 it
	 * goes to the contacts step; from 13 it first asks for notifications with code 3, whose answer
	 * leads to the contacts step.
	 */
	public final void requestNotificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (PermissionCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
						!= PackageManager.PERMISSION_GRANTED) {
					PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
				} else {
					requestContactsPermission();
				}
			} else {
				requestContactsPermission();
			}
		} else {
			loadIfNeeded();
		}
	}
	/**
	 * Clears the store and notifies the adapter before a new BirthdayLoadTask gets the views and
	 * the saved scroll position.
	 */
	public final void startLoadTask() {
		ProgressBar progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		BirthdayStore.instance.clear();
		if(adapter != null) adapter.notifyDataSetChanged();
		loadTask = new BirthdayLoadTask();
		loadTask.execute(this, adapter, findViewById(R.id.emptyText), progressBar, recyclerView, lastPos);
	}

	public final void loadIfNeeded() {
		// A pending or running task makes this a no-op, so only one load runs at a time.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			startLoadTask();
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result, READ_CONTACTS, decides: granted loads the list, while a denial or
		// an empty result from an interrupted request ends this activity and those below it
		// through finishAffinity. Code 3 goes on to contacts whatever the notification answer was.
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadIfNeeded();
			} else {
				finishAffinity();
			}
		} else if (requestCode == 3) {
			requestContactsPermission();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		if (savedInstanceState != null) {
			searchString = savedInstanceState.getString("SearchString");
			searchActive = savedInstanceState.getBoolean("SearchFlag");
			lastPos = savedInstanceState.getInt("lastPos");
		}
		setTitle(R.string.main_activity_name);
		wasStopped = false;
		swipeRefreshLayout = findViewById(R.id.refreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new MainActivityListener(this));

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView = findViewById(R.id.birthday_list);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		DividerDecoration dividerItemDecoration = new DividerDecoration(this);
		Drawable dividerDrawable = ResourceHelper.getDrawable(this, R.drawable.divider);
		if (dividerDrawable == null) {
			throw new IllegalArgumentException("Drawable cannot be null.");
		}
		dividerItemDecoration.divider = dividerDrawable;
		recyclerView.addItemDecoration(dividerItemDecoration);

		adapter = new ContactListAdapter();
		adapter.context = this;

		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new ScrollPositionListener(this, layoutManager, 1));

		PreferenceKeys.init(this);
		// A restored search skips the permission chain and the load here.
		if (searchString == null || !searchActive) {
			requestNotificationPermission();
		}

			PreferenceKeys.init(this);
			// This preferences file holds the language, theme, first-launch data and the review
			// counters used below.
			SharedPreferences prefs = getSharedPreferences(PreferenceKeys.prefsName(this), Context.MODE_PRIVATE);

			// Загрузка сохраненного языка
			String savedLanguage = prefs.getString("language_list", Locale.getDefault().getLanguage());
			ImageLoader.setLocale(this, savedLanguage);

			// Загрузка сохраненной темы
			String savedTheme = prefs.getString("themePref", "default");
			NotificationHelper.applyTheme(savedTheme);

			// Запуск автоматической проверки дней рождения
		new MyAlarm();
		// Runs on every creation, rotation included, cancelling before scheduling.
		MyAlarm.cancelAlarm(getApplicationContext());
		MyAlarm.scheduleAlarm(getApplicationContext());
		// first_launch defaults to true, so this runs until the flag is committed false; it
		// schedules two notifications and records today's date for the review check below.
		if (prefs.getBoolean("first_launch", true)) {
			NotificationHelper.scheduleNotification(getApplicationContext(), 2);
			NotificationHelper.scheduleNotification(getApplicationContext(), 1);
			// Сохраняем дату первого запуска
			String d = CompatUtils.formatDate(Calendar.getInstance());
			getSharedPreferences(PreferenceKeys.prefsName(this), MODE_PRIVATE).edit()
					.putString("first_launch_date", d)
					.commit();

			// Помечаем что первый запуск уже был
			prefs.edit().putBoolean("first_launch", false).commit();
		}

		SharedPreferences pref = getSharedPreferences(PreferenceKeys.prefsName(this), MODE_PRIVATE);
		// Each creation, rotation included, adds one launch while the app is not marked rated.
		// Example: the third creation gets launch_count 3, and the request starts only if
		// first_launch_date lies 2 or more days back; the count is written first, so later
		// creations keep counting.
		if(!pref.getBoolean("app_was_rated", false)) {

			int launch_count = pref.getInt("launch_count", 0) + 1;
			pref.edit().putInt("launch_count", launch_count).commit();

			if (launch_count >= minLaunches) {
				String firstLaunchDateStr = pref.getString("first_launch_date", null);
				if (firstLaunchDateStr != null) {
					Calendar firstDate = CompatUtils.parseDate(firstLaunchDateStr);
					if (CompatUtils.daysBetween(firstDate, Calendar.getInstance()) >= minDays) {
						Log.d("Birthday", "rateApp()");
						Context context = getApplicationContext();
						if (context == null) {
							context = this;
						}
						ReviewManagerImpl manager = new ReviewManagerImpl(context);
						ReviewManagerWrapper reviewManager = new ReviewManagerWrapper(manager);
						ReviewManagerImpl impl = reviewManager.delegate;
						ReviewLogger logger = ReviewManagerImpl.logger;
						logger.info("requestInAppReview (%s)", impl.packageName);
						ReviewTask request;
						// Without a bound review service, the request becomes a ReviewTask that
						// already failed with a ReviewError for code -1, using ReviewErrorCodes
						// text when it has an entry for -1.
						if (impl.service == null) {
							Object[] args = new Object[0];
							if (Log.isLoggable("PlayCore", 6)) {
								Log.e("PlayCore",
										ReviewLogger.format(logger.tag, "Play Store app is either not installed or not the official version",
										args));
							}
							Locale locale = Locale.getDefault();
							Integer code = -1;
							HashMap messages = ReviewErrorCodes.messages;
							Integer key = -1;
							String message = "-1: "
									.concat(String.format(locale, "Review Error(%d): %s", code,
									!messages.containsKey(key) ? ""
									: (String) messages.get(key)
									+ " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
									+ ReviewErrorCodes.names.get(key) + ")"));
							ReviewError error = new ReviewError(message);
							request = new ReviewTask();
							request.setException(error);
						} else {
							// Under the service lock the TaskCompletion joins the pending list and
							// gets a ServiceCallback on the main thread; then the connection count
							// rises, with a debug log if a connection existed, and a connect
							// runnable wrapping the request runnable is posted to the service
							// handler.
							TaskCompletion completion = new TaskCompletion();
							ReviewService service = impl.service;
							RequestRunnable requestRunnable = new RequestRunnable(impl, completion, completion, 0);
							synchronized (service.lock) {
								service.pendingTasks.add(completion);
								ReviewTask pendingTask = completion.task;
								ServiceCallback callback = new ServiceCallback(service, 13, completion);
								MainExecutor mainExecutor = ExecutorRegistry.mainThread;
								CompletionListener listener = new CompletionListener(mainExecutor, callback);
								pendingTask.listeners.enqueue(listener);
								pendingTask.notifyListeners();
							}
							synchronized (service.lock) {
								if (service.connectionCount.getAndIncrement() > 0) {
									ReviewLogger serviceLogger = service.logger;
									Object[] args = new Object[0];
									if (Log.isLoggable("PlayCore", 3)) {
										Log.d("PlayCore", ReviewLogger.format(serviceLogger.tag, "Already connected to the service.", args));
									}
								}
							}
							RequestRunnable connectRunnable = new RequestRunnable(service, completion, requestRunnable, 1);
							service.getHandler().post(connectRunnable);
							request = completion.task;
						}
						// Both branches end here: ReviewFlowListener is enqueued on the main
						// executor and notifyListeners is called, so a task that already failed
						// still delivers its result.
						ReviewFlowListener flowListener = new ReviewFlowListener(this, 2, reviewManager);
						MainExecutor executor = ExecutorRegistry.mainThread;
						CompletionListener completionListener = new CompletionListener(executor, flowListener);
						request.listeners.enqueue(completionListener);
						request.notifyListeners();
					}
				}
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) myActionMenuItem.getActionView();
		// Restores an expanded search and resubmits the query. The query listener is attached after
		// expanding (which empties the text) and before the resubmission, so the restored query
		// filters the list; the expand listener comes last.
		if (searchActive) {
			myActionMenuItem.expandActionView();
			searchView.setOnQueryTextListener(new SearchTextListener(22, this));
			searchView.setQuery(searchString, true);
			searchView.clearFocus();
		}
		myActionMenuItem.setOnActionExpandListener(new SearchViewExpandListener(this, 1));
		// Attached on every menu build, so typing filters the list even when no search was
		// restored.
		searchView.setOnQueryTextListener(new SearchTextListener(22, this));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add:
				// The editor is started with request code 1 and settings with 0.
				Intent editorIntent = new Intent(this, EditorActivity.class);
				startActivityForResult(editorIntent, 1);
				return true;
			case R.id.action_settings:
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				startActivityForResult(settingsIntent, 0);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		setTitle(R.string.main_activity_name);
		// After a stop and with no search text, the permission chain runs again, so a permission
		// revoked meanwhile is asked for before reloading.
		if (wasStopped && (searchString == null || searchString.isEmpty())) {
			requestNotificationPermission();
		}
		wasStopped = false;
		super.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString("SearchString", searchString);
		savedInstanceState.putBoolean("SearchFlag", searchActive);
		savedInstanceState.putInt("lastPos", lastPos);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public final void onStop() {
		wasStopped = true;
		super.onStop();
	}
}
