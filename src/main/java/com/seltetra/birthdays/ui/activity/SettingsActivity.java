package com.seltetra.birthdays.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import appbase.BaseActionBar;
import appbase.BaseActivity;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.fragment.SettingsFragment;

import util.ImageLoader;

/**
 * Settings screen: SettingsFragment under an action bar with the home-up arrow.
 */
public class SettingsActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved language, as MainActivity applies it, also after a theme change recreates this screen.
		ImageLoader.setLocale(this, ImageLoader.getLanguage(this));
		setTitle(R.string.settings_activity_title);
		BaseActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commit();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
