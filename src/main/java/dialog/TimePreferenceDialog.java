/*
 * Edits a TimePreference's hour and minute through a 24-hour picker inside an AlertDialog.
 * createDialog seeds the picker from the preference, and closed copies the picker back only on the
 * positive button. The picker field is shared between them, so closed depends on createDialog
 * having run first.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.TimePicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import app.util.CompatUtils;

import com.seltetra.birthdays.settings.TimePreference;

/**
 * Dialog of a TimePreference (its key in the arguments): a 24-hour TimePicker whose OK stores "HH:mm".
 */
public final class TimePreferenceDialog extends PreferenceDialogFragmentCompat {
    private TimePicker picker;

    @Override
    protected Dialog createDialog(Context context) {
        TimePreference preference = (TimePreference) preference();
        picker = new TimePicker(context);
        picker.setIs24HourView(true);
        picker.setHour(preference.hour);
        picker.setMinute(preference.minute);
        // This fragment is the listener for both buttons, so either one ends in closed with the
        // matching flag.
        return new AlertDialog.Builder(context)
                .setTitle(preference.dialogTitle)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    protected void closed(boolean positive) {
        if (positive) {
            TimePreference preference = (TimePreference) preference();
            preference.hour = picker.getHour();
            preference.minute = picker.getMinute();
            // The same string is both stored and shown as the summary. For example, 7 and 5 give
            // "07:05". Cancel leaves the preference's fields unchanged.
            String time = CompatUtils.formatHourMinute(preference.hour, preference.minute);
            preference.persist(time);
            preference.setSummary(time);
        }
    }
}
