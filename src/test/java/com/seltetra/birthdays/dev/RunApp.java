/*
 * Starts the app under Robolectric as a test: resets the stores, seeds contacts and their accounts
 * from a CSV file, opens MainActivity, waits for its list to load and prints each row as name |
 * date | days | age, or the empty-state text when there are no rows. Nothing is asserted.
 */
package com.seltetra.birthdays.dev;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=RunApp [-Dcontacts=PATH]`. Seeds the Contacts
 * provider stand-in from the file, grants the permissions, starts MainActivity and prints its list.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		Fixtures.start();
		// The "contacts" system property overrides the sample path, which is resolved against the
		// working directory.
		Fixtures.people(new String(Files.readAllBytes(Paths.get(System.getProperty("contacts",
				"stubs/contacts/sample-contacts.csv")))));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View progressBar = activity.findViewById(R.id.progressBar);
		// A hidden progress bar marks the end of loading; idleUntil fails after about five
		// seconds.
		Fixtures.idleUntil(() -> progressBar.getVisibility() != View.VISIBLE);
		RecyclerView list = activity.findViewById(R.id.birthday_list);
		ListAdapter adapter = list.getAdapter();
		if (adapter.getCount() == 0) {
			System.out.println(((TextView) activity.findViewById(R.id.emptyText)).getText());
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = Fixtures.row(list, i);
			// The age label and value are joined and trimmed, so a row with neither ends at the
			// days column.
			System.out.println(Fixtures.text(row, R.id.item_name) + " | " + Fixtures.text(row, R.id.birth_date1) + " | "
					+ Fixtures.text(row, R.id.days_label_view) + " | " + (Fixtures.text(row, R.id.age_label_view) + " "
					+ Fixtures.text(row, R.id.age_view)).trim());
		}
	}
}
