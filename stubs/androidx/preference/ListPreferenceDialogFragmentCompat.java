// Stand-in for AndroidX ListPreferenceDialogFragmentCompat: a single-choice list for a ListPreference.
package androidx.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import app.birthdays.dialog.WrappedClickListener;

public final class ListPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    /** The clicked entry, -1 for none. */
    public int mClickedDialogEntryIndex = -1;

    @Override
    protected Dialog createDialog(Context context) {
        ListPreference preference = (ListPreference) preference();
        mClickedDialogEntryIndex = -1;
        int checked = -1;
        String value = preference.getValue();
        // Has no check for missing entries, where AndroidX throws IllegalStateException.
        for (int i = 0; i < preference.entryValues.length; i++) {
            if (preference.entryValues[i].toString().equals(value)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(context)
                .setTitle(preference.dialogTitle)
                .setSingleChoiceItems(preference.entries, checked, new WrappedClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    @Override
    protected void closed(boolean positive) {
        if (positive && mClickedDialogEntryIndex >= 0) {
            ListPreference preference = (ListPreference) preference();
            // Stores the value without the change listener call that AndroidX makes first.
            preference.setValue(preference.entryValues[mClickedDialogEntryIndex].toString());
        }
    }
}
