// Stand-in for AndroidX ListPreferenceDialogFragmentCompat: a single-choice list for a ListPreference.
package k0;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.birthdays.dialog.WrappedClickListener;

public final class h_2 extends PreferenceDialogFragmentCompat {
    /** The clicked entry, -1 for none. */
    public int I0 = -1;

    @Override
    protected Dialog createDialog(Context context) {
        ListPreference preference = (ListPreference) preference();
        I0 = -1;
        int checked = -1;
        String value = preference.A();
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
        if (positive && I0 >= 0) {
            ListPreference preference = (ListPreference) preference();
            preference.B(preference.entryValues[I0].toString());
        }
    }
}
