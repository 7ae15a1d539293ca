/*
 * Builds the app's settings screen from a preference resource and reacts to both clicks and
 * stored-value changes. onCreatePreferences inflates the screen and fills in summaries, and a
 * default language on first run. Clicks are dispatched by preference key to system settings
 * screens, device-specific autostart screens, a test alarm, a share action and an about dialog.
 * While the fragment is resumed, stored-value changes reschedule alarms, refresh widgets, or
 * reapply locale or theme and recreate the activity. The dialogType field links the two fallback
 * dialogs to onSaveInstanceState and onCreateView, so an open fallback dialog is shown again after
 * recreation.
 */
package com.seltetra.birthdays.ui.fragment;

import alarm.AlarmCompat;

import device.SelectionState;

import work.NotificationHelper;

import model.RadioOption;

import dialog.TimePreferenceDialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentHostCallback;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.birthdays.dialog.ButtonClickListener;
import app.birthdays.dialog.DialogClickHandler;

import app.contacts.ui.RadioOptionAdapter;

import callback.SettingsCancelListener;
import callback.SettingsClickListener;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.notifications.MyAlarm;
import com.seltetra.birthdays.notifications.TestNotificationAlarm;
import com.seltetra.birthdays.settings.TimePreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.util.CompatUtils;

import util.ImageLoader;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {


	/**
	 * Holds the kind of fallback dialog last shown. showDontWorkDialog sets it to 0,
	 * showAutostartDialog sets it to 1, and -1 means none has been shown yet.
	 */
	public int dialogType = -1;

	@Override
	public final void onFragmentPause() {
		// Preference changes reach this fragment only while it is resumed.
		mPreferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		// Setting mCalled marks the callback as completed, because the fragment machinery checks
		// this flag after the callback returns and fails if it is still false.
		this.mCalled = true;
	}

	@Override
	public final void onFragmentResume() {
		this.mCalled = true;
		// Paired with the unregister call in onFragmentPause, so onSharedPreferenceChanged runs
		// only between resume and pause.
		mPreferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		// The open fallback dialog is saved here so that onCreateView can reopen it after recreation: 0 is
		// the "don't work" dialog, 1 is autostart, and -1 reopens nothing.
		bundle.putInt("currentDialog", dialogType);
		// The bundle written here is the one onCreateView reads after the fragment is recreated.
		super.onSaveInstanceState(bundle);
	}

	@Override
	public final void onCreatePreferences() {
		PreferenceManager preferenceManager = this.mPreferenceManager;
		// mPreferenceManager is set up during the superclass onCreate, so calling this any earlier
		// fails fast instead of dereferencing null.
		if (preferenceManager == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}
		// Inflates the preferences XML into the current screen when one exists, so the same call
		// works for the first inflation and for later ones.
		PreferenceScreen screen = preferenceManager.inflateFromResource(this.requireContext(), R.xml.preferences, this.mPreferenceManager.mPreferenceScreen);
		PreferenceGroup preferenceScreen = preferenceManager.mPreferenceScreen;
		// Runs only when the inflated screen differs from the current one. The old group gets onDetached()
		// before it is replaced.
		if (screen != preferenceScreen) {
			if (preferenceScreen != null) {
				preferenceScreen.onDetached();
			}
			preferenceManager.mPreferenceScreen = screen;
			this.mHavePrefs = true;
			// Preferences are bound to the list by message 1 on mHandler once initialisation is
			// done. The hasMessages check keeps repeated screen changes from queueing more than
			// one bind.
			if (this.mInitDone) {
				Handler handler = this.mHandler;
				if (!handler.hasMessages(1)) {
					handler.obtainMessage(1).sendToTarget();
				}
			}
		}

		//language
		ListPreference listPreference_language = (ListPreference) this.findPreference("language_list");
		// The default is chosen only when no language has been stored, so a choice the user
		// already made is never overwritten.
		if (listPreference_language.getValue() == null)
		{
			String val = "en";

			// The device language is matched against the codes in this array resource. For
			// example, a device language of "de" is used only if "de" is one of the entries;
			// otherwise the value stays "en".
			String[] languages = getResources().getStringArray(2130903043);
			List<String> language_list = Arrays.asList(languages);
			Locale myLocale = Locale.getDefault();
			String myLanguage = myLocale.getLanguage();

			for (String s : language_list)
			{
				if (s.equals(myLanguage))
				{
					val=s;
				}
			}

			listPreference_language.setValue(val);
		}
		// The summary shows the stored code itself, for example "en", rather than a display name.
		listPreference_language.setSummary(listPreference_language.getValue());

		//notification_time
		TimePreference preference_notification_time = (TimePreference) this.findPreference("notification_time");
		// The summary is built from the hour and minute fields held by the TimePreference.
		preference_notification_time.setSummary(CompatUtils.formatHourMinute(preference_notification_time.hour, preference_notification_time.minute));

		//about_application
		Preference preference_about_appplication = this.findPreference("about_appplication");
		preference_about_appplication.setSummary(preference_about_appplication.getSummary() + " 1.13.0");

	}

	@Override
	public final void onDisplayPreferenceDialog(Preference preference) {
		TimePreferenceDialog dialogFragment = null;
		// The key is passed in the arguments so the dialog can look the preference up again,
		// including after recreation.
		String key = preference.mKey;

		// Only a TimePreference gets the custom dialog; every other preference falls through to
		// super.onDisplayPreferenceDialog.
		if (preference instanceof TimePreference) {
			dialogFragment = new TimePreferenceDialog();
			Bundle bundle = new Bundle(1);
			bundle.putString("key", key);
			dialogFragment.setArguments(bundle);
		}

		if (dialogFragment != null) {
			// The dialog reaches the preference through this target fragment.
			dialogFragment.setTargetFragment(this);
			FragmentManager fragmentManager = this.mFragmentManager;
			// These two flags are set the same way DialogFragment.show sets them before adding the
			// dialog.
			dialogFragment.mDismissed = false;
			dialogFragment.mShownByMe = true;
			BackStackRecord transaction = new BackStackRecord(fragmentManager);
			transaction.mReorderingAllowed = true;
			// Op 1 adds the dialog with no container view, under the tag the preference library
			// uses for its own dialogs.
			transaction.doAddOp(0, dialogFragment, "androidx.preference.PreferenceFragment.DIALOG", 1);
			// commitInternal(false) is the plain commit, so it throws if the fragment state has
			// already been saved.
			transaction.commitInternal(false);
		} else {
			// Every other dialog preference gets the preference library's default dialog.
			super.onDisplayPreferenceDialog(preference);
		}
	}

	@Override
	public final boolean onPreferenceTreeClick(Preference preference) {

		//Notification sound
		if(preference.mKey.equals("sound_notification")) {

			Intent intent = new Intent();

			// Both branches open the app notification settings. API 26 and later pass the package
			// through EXTRA_APP_PACKAGE, while older releases get the "app_package" and "app_uid"
			// extras.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
			} else {
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("app_package", getActivity().getPackageName());
				intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
			}


			try {
				// If no activity handles the intent, nothing happens. A failure while starting the
				// activity is caught and shown as a short toast instead.
				if(ImageLoader.isIntentAvailable(this.getContext(), intent)){
					this.getActivity().startActivity(intent);
				}

			} catch (Exception e) {

				Toast toast = Toast.makeText(this.getActivity(), this.getActivity().getResources().getString(2131886172), Toast.LENGTH_SHORT);
				toast.show();
			}

		}

		//notification dont work
		if(preference.mKey.equals("notification_dont_work"))
		{
			// The battery optimisation settings action exists only from API 23, so on older
			// releases this click does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
				if(ImageLoader.isIntentAvailable(this.getContext(), intent)){
					this.getActivity().startActivity(intent);
				}
			}
		}

		//rom
		if(preference.mKey.equals("notification_dont_work_rom")) {

			Context context = this.getContext();
			boolean exist = false;

			// exist stays false for any brand outside the switch, and also when openRomSettings
			// reports failure. Either way the fallback dialog is shown.
			if (ImageLoader.isMiui())
			{
				exist = SelectionState.openRomSettings(context);
			}
			else
			{
				// The brand is lowercased so the switch matches it regardless of case.
				String androidOs = Build.BRAND.toLowerCase();
				switch (androidOs) {
					case "xiaomi":
						exist = SelectionState.openRomSettings(context);
						break;
				}
			}

			if(!exist)
			{
				showDontWorkDialog();
			}

		}

		//app autostart
		if(preference.mKey.equals("notification_dont_work_autostart")) {

			Context context = this.getContext();
			boolean exist = false;

			// Every branch below checks that a package is installed before trying its activities.
			// exist becomes true only when ImageLoader.tryStartActivity reports success; otherwise
			// showAutostartDialog runs.
			if (ImageLoader.isMiui())
			{
				String COMPONENT_NAME = "com.miui.securitycenter";
				boolean installed = ImageLoader.isPackageInstalled(context, COMPONENT_NAME);

				if (installed)
				{
					exist = ImageLoader.tryStartActivity(context, COMPONENT_NAME, "com.miui.permcenter.autostart.AutoStartManagementActivity");
				}
				else
				{
					exist = false;
				}
			}
			else
			{
				String androidOs = Build.BRAND.toLowerCase();
				// The empty string is only the initial value. Brands that match no case keep it,
				// and exist stays false.
				String packageName = "";
				switch (androidOs) {
					case "letv":
						packageName = "com.letv.android.letvsafe";
						if(ImageLoader.isPackageInstalled(context, packageName)){
							exist = ImageLoader.tryStartActivity(context, packageName, "com.letv.android.letvsafe.AutobootManageActivity");
						}
						else
						{
							exist = false;
						}

						break;
					case "asus":
						packageName = "com.asus.mobilemanager";
						if(ImageLoader.isPackageInstalled(context, packageName)){
							exist = ImageLoader.tryStartActivity(context, packageName, "com.asus.mobilemanager.powersaver.PowerSaverSettings");
						}
						else
						{
							exist = false;
						}

						break;
					case "honor":
						packageName = "com.huawei.systemmanager";
						if(ImageLoader.isPackageInstalled(context, packageName)){
							exist = ImageLoader.tryStartActivity(context, packageName, "com.huawei.systemmanager.optimize.process.ProtectActivity");
						}
						else
						{
							exist = false;
						}

						break;
					case "oppo":
						packageName = "com.coloros.safecenter";
						String packageName2 = "com.oppo.safe";

						// The activities are tried only if at least one of the two packages is
						// installed. The || chain stops at the first activity that starts, in the
						// order written.
						if(!ImageLoader.isPackageInstalled(context, packageName) && !ImageLoader.isPackageInstalled(context, packageName2)){
							exist = false;
						}
						else
						{
							exist = ImageLoader.tryStartActivity(context, packageName, "com.coloros.safecenter.permission.startup.StartupAppListActivity")
									|| ImageLoader.tryStartActivity(context, packageName2, "com.oppo.safe.permission.startup.StartupAppListActivity")
									|| ImageLoader.tryStartActivity(context, packageName, "com.coloros.safecenter.startupapp.StartupAppListActivity");
						}

						break;
					case "vivo":
						packageName = "com.iqoo.secure";
						String packageName3 = "com.vivo.permissionmanager";

						// Same pattern as the case above: two candidate packages, then three
						// activity names tried in turn until one starts.
						if(!ImageLoader.isPackageInstalled(context, packageName) && !ImageLoader.isPackageInstalled(context, packageName3)){
							exist = false;
						}
						else
						{
							exist = ImageLoader.tryStartActivity(context, packageName, "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
									|| ImageLoader.tryStartActivity(context, packageName3, "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
									|| ImageLoader.tryStartActivity(context, packageName, "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
						}
						break;
					case "nokia":
						packageName = "com.evenwell.powersaving.g3";
						if(ImageLoader.isPackageInstalled(context, packageName)){
							exist = ImageLoader.tryStartActivity(context, packageName, "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
						}
						else
						{
							exist = false;
						}
						break;
				}
			}

			if(!exist)
			{
				showAutostartDialog();
			}
		}

		if(preference.mKey.equals("test_notification")) {

			TestNotificationAlarm alarm = new TestNotificationAlarm();

			Context context = this.getContext();

			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (alarmMgr!= null) {
				Calendar calendar = Calendar.getInstance();
				int minute = calendar.get(Calendar.MINUTE);
				// The alarm goes one minute ahead. Calendar is lenient by default, so at 10:59:30
				// the minute becomes 60 and rolls over to 11:00:30.
				calendar.set(Calendar.MINUTE, minute+1);

				Intent intent = new Intent(context, TestNotificationAlarm.class);

				// From API 31 a PendingIntent must declare whether it is mutable, so FLAG_MUTABLE
				// is passed there and 0 on older releases.
				int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
						PendingIntent.FLAG_MUTABLE :
						0;

				// Request code 0 and the same intent give the same PendingIntent on every click,
				// so a new test alarm replaces one that is still pending instead of adding a
				// second.
				PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
				try
				{
					// From API 23 the alarm is set through AlarmCompat.setAlarm. Older releases
					// use a plain RTC alarm, which does not wake the device.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						AlarmCompat.setAlarm(alarmMgr, calendar.getTimeInMillis(), alarmIntent);
					} else {
						alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
					}
				}
				catch(Exception e){
					Log.d("Birthday", "AlarmManager was not set: " + e.toString());
				}
			}

			// The dialog is shown even when no AlarmManager was returned and no alarm was set.
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getActivity().getResources().getString(2131886360))
					.setMessage(getActivity().getResources().getString(2131886361))
					.setPositiveButton(android.R.string.ok, new ButtonClickListener(3));
			builder.create();
			builder.show();
		}


		if (preference.mKey.equals("help_translate"))
		{
			// The address comes from a string resource and is opened by whatever app handles
			// ACTION_VIEW for it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(2131886377)));
			FragmentHostCallback fragmentHost = this.mHost;
			// Starting the activity needs the host's context, so a detached fragment throws here
			// instead of failing later.
			if (fragmentHost == null) {
				throw new IllegalStateException("Fragment " + this + " not attached to Activity");
			}
			Context context = fragmentHost.mContext;
			context.startActivity(browserIntent, null);

		}

		//share the application
		if (preference.mKey.equals("share"))
		{
			Context context = this.getContext();
			ImageLoader.shareApp(context);

		}

		if (preference.mKey.equals("about_appplication"))
		{
			// The version text in the layout has the version number appended. The neutral button
			// goes to SettingsClickListener with code 0 and the positive button to
			// ButtonClickListener with code 4.
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(2131886328);

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View layout = inflater.inflate(2131492892, null);
			TextView text_view_version = layout.findViewById(2131296349);
			String text = text_view_version.getText() + " 1.13.0";
			text_view_version.setText(text);
			builder.setView(layout);

			builder.setNeutralButton(2131886334, new SettingsClickListener(this, 0));

			builder.setPositiveButton(2131886148, new ButtonClickListener(4));

			builder.create();
			builder.show();
			// This is the only branch that returns true, which marks the click as handled.
			return true;
		}

		return false;
	}

	/**
	 * Shows a simple message dialog. Its OK button passes code 2 and the same text to
	 * DialogClickHandler.
	 */
	public final void showMessageDialog(String text, final String title) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
				.setMessage(text)
				.setPositiveButton(android.R.string.ok, new DialogClickHandler(this, 2, text));
		builder.create();
		builder.show();
	}

	public final void showAutostartDialog()
	{
		// dialogType is set before the dialog is built, so onSaveInstanceState records it for as
		// long as this dialog may be open.
		dialogType = 1;

		Activity activity = getActivity();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		//Title
		builder.setTitle(2131886359);

		//Layout
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(2131492998, null);
		RecyclerView imageListRV = layout.findViewById(2131296659);
		getActivity();
		// vertical list
		LinearLayoutManager lm = new LinearLayoutManager(1);
		imageListRV.setLayoutManager(lm);
		imageListRV.setHasFixedSize(true);

		// The autostart dialog lists eight text and image options in a RecyclerView inside the
		// dialog layout.
		ArrayList<RadioOption> list_not_work=new ArrayList<RadioOption>();


		String text = this.getString(2131886384);
		list_not_work.add(new RadioOption(text, 2131230912));

		text = this.getString(2131886319);
		list_not_work.add(new RadioOption(text, 2131230968));

		text = this.getString(2131886182);
		list_not_work.add(new RadioOption(text, 2131230859));

		text = this.getString(2131886226);
		list_not_work.add(new RadioOption(text, 2131230857));

		text = this.getString(2131886301);
		list_not_work.add(new RadioOption(text, 2131230849));

		text = this.getString(2131886383);
		list_not_work.add(new RadioOption(text, 2131230858));

		text = this.getString(2131886185);
		list_not_work.add(new RadioOption(text, 2131230890));

		text = this.getString(2131886371);
		list_not_work.add(new RadioOption(text, 2131230971));

		RadioOptionAdapter radioOptionAdapter = new RadioOptionAdapter(list_not_work);




		imageListRV.setAdapter(radioOptionAdapter);

		builder.setView(layout);


		//Choice
		builder.setPositiveButton(android.R.string.ok, new SettingsClickListener(this, 3));
		builder.setNegativeButton(2131886143, new SettingsClickListener(this, 4));

		builder.setOnCancelListener(new SettingsCancelListener(this, 0));




		builder.create();
		builder.show();
	}

	public final void showDontWorkDialog()
	{

		// Uses the same layout and title as the autostart dialog but lists six of its eight
		// options.
		dialogType = 0;

		Activity activity = getActivity();
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		//Title
		builder.setTitle(2131886359);

		//Layout
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(2131492998, null);
		RecyclerView imageListRV = layout.findViewById(2131296659);
		getActivity();
		// vertical list
		LinearLayoutManager lm = new LinearLayoutManager(1);
		imageListRV.setLayoutManager(lm);
		imageListRV.setHasFixedSize(true);

		ArrayList<RadioOption> list_not_work=new ArrayList<>();



		String text = this.getString(2131886384);
		list_not_work.add(new RadioOption(text, 2131230912));

		text = this.getString(2131886319);
		list_not_work.add(new RadioOption(text, 2131230968));

		text = this.getString(2131886182);
		list_not_work.add(new RadioOption(text, 2131230859));

		text = this.getString(2131886301);
		list_not_work.add(new RadioOption(text, 2131230849));

		text = this.getString(2131886383);
		list_not_work.add(new RadioOption(text, 2131230858));

		text = this.getString(2131886371);
		list_not_work.add(new RadioOption(text, 2131230971));

		RadioOptionAdapter radioOptionAdapter = new RadioOptionAdapter(list_not_work);




		imageListRV.setAdapter(radioOptionAdapter);

		builder.setView(layout);


		//Choice
		builder.setPositiveButton(android.R.string.ok, new SettingsClickListener(this, 1));
		builder.setNegativeButton(2131886143, new SettingsClickListener(this, 2));

		builder.setOnCancelListener(new SettingsCancelListener(this, 1));




		builder.create();
		builder.show();

	}


	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		switch(key){
			case "language_list":

				// Falls back to the device language if nothing is stored. The activity is
				// recreated so its resources reload under the new locale.
				String value_language = sharedPreferences.getString("language_list", Locale.getDefault().getLanguage());
				ImageLoader.setLocale(getActivity(), value_language);
				getActivity().recreate();
				break;

			case "enable_notifications":
			{

				// A missing value counts as enabled. Cancelling before scheduling keeps repeated
				// enables from leaving more than one alarm set.
				Boolean value = sharedPreferences.getBoolean("enable_notifications", true);
				if(value)
				{
					Context context = this.getContext();
					//schedule alarm
					MyAlarm MyAlarm = new MyAlarm();
					MyAlarm.cancelAlarm(context);
					MyAlarm.scheduleAlarm(context);
				}
				else
				{
					Context context = this.getContext();
					//cancel alarm
					MyAlarm MyAlarm = new MyAlarm();
					MyAlarm.cancelAlarm(context);
				}


				// return and break behave the same here, because nothing follows the switch.
				return;
			}

			case "contactAgePref":
			{

				// Only the widgets are refreshed for this key. The activity is not recreated.
				ImageLoader.updateWidgets(this.getContext(), this.getActivity());
				return;
			}

			case "themePref":
			{
				// A missing value is treated as "default". The activity is recreated so the new
				// theme takes effect on screen.
				String value_theme = sharedPreferences.getString("themePref", "default");
				NotificationHelper.applyTheme(value_theme);
				getActivity().recreate();
				break;
			}
		}

	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{

		// The bundle is non-null only when the fragment is being recreated. A saved 1, for
		// example, reopens showAutostartDialog, which sets dialogType to 1 again.
		if (bundle != null) {
			dialogType = bundle.getInt("currentDialog");

			switch (dialogType)
			{
				case 0:
					showDontWorkDialog();
					break;
				case 1:
					showAutostartDialog();
					break;
			}

		}

		return super.onCreateView(layoutInflater, viewGroup, bundle);

	}
}
