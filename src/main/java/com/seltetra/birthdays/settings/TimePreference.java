/*
 * Keeps a time-of-day setting in the public hour and minute fields, parsed by CompatUtils from the
 * persisted string or from the XML default that onGetDefaultValue reads as a string.
 */
package com.seltetra.birthdays.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.util.CompatUtils;

public class TimePreference extends DialogPreference {
	public int hour = 0, minute = 0;

	@Override
	public final Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(Object defaultValue, boolean restorePersistedValue) {
		String timeValue;
		if (restorePersistedValue) {
			// When restoring without an XML default, "10:00" is the fallback passed to
			// getPersistedString, which returns it only if nothing was stored.
			if (defaultValue == null) defaultValue = "10:00";
			timeValue = getPersistedString(defaultValue.toString());
		} else {
			timeValue = defaultValue.toString();
		}
		hour = CompatUtils.parseHour(timeValue);
		minute = CompatUtils.parseMinute(timeValue);
	}

	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
