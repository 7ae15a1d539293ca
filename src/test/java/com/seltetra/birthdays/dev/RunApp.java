package com.seltetra.birthdays.dev;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.MainActivity;

import contacts.FakeContactsProvider;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=RunApp [-Dcontacts=PATH]`. Seeds the Contacts
 * provider stand-in from the file, grants the permissions, starts MainActivity and prints its list.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
		Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
		String path = System.getProperty("contacts", "stubs/contacts/sample-contacts.csv");
		String csv = new String(Files.readAllBytes(Paths.get(path)));
		FakeContactsProvider.seed(application.getContentResolver(), new StringReader(csv));
		for (String line : csv.split("\n")) {
			String[] f = line.split(",", -1);
			if (!line.startsWith("#") && f.length >= 4 && !f[3].trim().isEmpty()) {
				shadowOf(AccountManager.get(application)).addAccount(new Account(f[3].trim(), f[2].trim()));
			}
		}

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View progressBar = activity.findViewById(R.id.progressBar);
		for (int i = 0; i < 500 && progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		RecyclerView list = activity.findViewById(R.id.birthday_list);
		ListAdapter adapter = list.getAdapter();
		if (adapter.getCount() == 0) {
			System.out.println(((TextView) activity.findViewById(R.id.emptyText)).getText());
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			System.out.println(text(row, R.id.item_name) + " | " + text(row, R.id.birth_date1) + " | "
					+ text(row, R.id.days_label_view) + " | " + (text(row, R.id.age_label_view) + " "
					+ text(row, R.id.age_view)).trim());
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
