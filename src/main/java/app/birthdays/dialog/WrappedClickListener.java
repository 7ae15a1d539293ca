/*
 * Runs a dialog click on behalf of another listener, chosen by mode. Mode 0 is the yes button of
 * the removal confirmation built by DialogClickHandler mode 0. It reads that handler's
 * BirthdayDatePicker owner and BirthdayEntry target and removes the stored date. On success it
 * refreshes the entry, redraws the row, updates widgets and shows a removal toast. Other modes
 * serve a ListPreferenceDialogFragmentCompat and record the chosen list entry.
 */
package app.birthdays.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.seltetra.birthdays.R;

import androidx.recyclerview.widget.RecyclerView;

import androidx.preference.ListPreferenceDialogFragmentCompat;

import model.BirthdayEntry;
import state.SelectionState;
import refresh.BirthdayDataRefresher;
import util.ImageLoader;

public final class WrappedClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Holds the DialogClickHandler in mode 0 or the preference dialog fragment otherwise; only its
     * fields are read, and its onClick is never called.
     */
    public final DialogInterface.OnClickListener listener;

    public WrappedClickListener(DialogInterface.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // SelectionState is cleared and the dialog closed before the removal, so both
                // happen even when the removal fails.
                SelectionState.reset();
                dialogInterface.dismiss();
                DialogClickHandler dialogClickHandler = (DialogClickHandler) this.listener;
                BirthdayEntry birthdayEntry = (BirthdayEntry) dialogClickHandler.target;
                if (BirthdayDataRefresher.removeBirthday((Context) ((BirthdayDatePicker) dialogClickHandler.owner).view, birthdayEntry)) {
                    BirthdayDatePicker birthdayDatePicker = (BirthdayDatePicker) dialogClickHandler.owner;
                    BirthdayDataRefresher.refresh((Context) birthdayDatePicker.view, birthdayEntry);
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) birthdayDatePicker.tint;
                    adapter.notifyItemChanged(birthdayDatePicker.position);
                    ImageLoader.updateWidgets((Context) birthdayDatePicker.view, (Activity) birthdayDatePicker.activity);
                    Toast.makeText((Context) birthdayDatePicker.view, R.string.birthdayRemoved, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failed removal ends with no toast and no change to the list.
                return;
            default:
                // Other modes need a ListPreferenceDialogFragmentCompat listener. The clicked index goes into mClickedDialogEntryIndex and mWhichButtonClicked is reset
                // to -1 before dismissing.
                ListPreferenceDialogFragmentCompat preferenceDialog = (ListPreferenceDialogFragmentCompat) this.listener;
                preferenceDialog.mClickedDialogEntryIndex = which;
                preferenceDialog.mWhichButtonClicked = -1;
                dialogInterface.dismiss();
                return;
        }
    }
}
