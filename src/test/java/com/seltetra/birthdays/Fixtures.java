package com.seltetra.birthdays;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import contacts.FakeContactsProvider;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import state.SelectionState;
import store.BirthdayStore;
import store.EventRepository;
import store.SelectedContacts;

/** Shared set-up for the tests and the launcher: the Contacts provider stand-in, people, accounts, waiting. */
public final class Fixtures {
	public static final String ACCOUNT = "me@example.org", TYPE = "com.example";

	private Fixtures() {
	}

	/** Empties the app's shared stores, registers the provider stand-in and grants the permissions. */
	public static Application start() {
		BirthdayStore.instance.clear();
		EventRepository.instance.items.clear();
		EventRepository.instance.events.clear();
		SelectedContacts.instance.contacts.clear();
		SelectedContacts.instance.selected.clear();
		SelectionState.reset();
		SelectionState.currentEntry = null;
		SelectionState.selectedContact = null;
		SelectionState.selectedContactPosition = 0;
		SelectionState.selectedOption = null;
		SelectionState.selectedOptionPosition = 0;
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
		Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
		return application;
	}

	/** Adds people from CSV lines "name,birthday,account_type,account_name" and their accounts. */
	public static void people(String csv) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		FakeContactsProvider.seed(application.getContentResolver(), new StringReader(csv));
		AccountManager accounts = AccountManager.get(application);
		for (String line : csv.split("\n")) {
			String[] f = line.split(",", -1);
			if (!line.startsWith("#") && f.length >= 4 && !f[3].trim().isEmpty()
					&& accounts.getAccountsByType(f[2].trim()).length == 0) {
				shadowOf(accounts).addAccount(new Account(f[3].trim(), f[2].trim()));
			}
		}
	}

	/** A CSV line for a person whose birthday is the given number of days from today, born that many years ago. */
	public static String person(String name, int daysFromToday, int yearsOld) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, daysFromToday);
		c.add(Calendar.YEAR, -yearsOld);
		return name + "," + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()) + "," + TYPE + "," + ACCOUNT + "\n";
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds (fails after 5 s). */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not reached");
	}

	/** Row i of a list as the adapter draws it. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
