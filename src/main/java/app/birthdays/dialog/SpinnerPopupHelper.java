/*
 * Serves as the ready button of the birthday date dialog, or as the dialog-style popup of an
 * AppCompatSpinner. As the ready button it builds a calendar from the picker and writes it through
 * BirthdayDataRefresher. It then redraws the list row, updates widgets and shows a toast. As the
 * spinner popup, show builds a single-choice AlertDialog from the adapter given to setAdapter. A
 * click there lands in onClick, which selects the item, reports it to the spinner's item-click
 * listener if one is set, and closes the popup. The offset and background setters only log an
 * error and change nothing.
 */
package app.birthdays.dialog;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.seltetra.birthdays.R;

import androidx.appcompat.app.AlertController;

import java.util.Calendar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatSpinner.SpinnerPopup;

import model.BirthdayEntry;
import state.SelectionState;
import refresh.BirthdayDataRefresher;
import util.ImageLoader;

/**
 * The constructor fixes the role. Mode 0 is the positive button of the birthday date dialog. Mode
 * 1 is the dialog popup for the AppCompatSpinner passed in, through SpinnerPopup.
 */
public final class SpinnerPopupHelper implements DialogInterface.OnClickListener, SpinnerPopup {
    public final int mode;
    public final Object owner;
    /**
     * Holds the DatePicker in mode 0; in mode 1, the AlertDialog being shown, or null before show
     * and after dismiss.
     */
    public KeyEvent.Callback dialog;
    /**
     * Holds the year CheckBox in mode 0 and the ListAdapter in mode 1.
     */
    public Object content;
    /**
     * Holds the BirthdayEntry in mode 0; in mode 1, the prompt text used as the popup title and
     * hint.
     */
    public Object title;

    public SpinnerPopupHelper(BirthdayDatePicker birthdayDatePicker, DatePicker datePicker, CheckBox checkBox, BirthdayEntry birthdayEntry) {
        this.mode = 0;
        this.owner = birthdayDatePicker;
        this.dialog = datePicker;
        this.content = checkBox;
        this.title = birthdayEntry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // The final date is read straight from the picker below, so SelectionState can be
                // cleared first.
                dialogInterface.dismiss();
                SelectionState.reset();
                DatePicker datePicker = (DatePicker) this.dialog;
                int year = datePicker.getYear();
                // An unchecked year box stores year 1, the no-year marker that
                // showDatePickerDialog recognises.
                if (!((CheckBox) this.content).isChecked()) {
                    year = 1;
                }
                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                // For 3 March 2000 picked with the box checked, the calendar holds year 2000,
                // month 2 (zero-based) and day 3; with the box unchecked it holds year 1.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                BirthdayEntry birthdayEntry = (BirthdayEntry) this.title;
                Calendar storedDate = birthdayEntry.date;
                BirthdayDatePicker birthdayDatePicker = (BirthdayDatePicker) this.owner;
                Context context;
                int message;
                if (storedDate != null) {
                    // An existing date is replaced only when it really changed
                    if (calendar.get(Calendar.YEAR) == storedDate.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == storedDate.get(Calendar.DAY_OF_YEAR)
                            || !BirthdayDataRefresher.removeBirthday((Context) birthdayDatePicker.view, birthdayEntry)
                            || !BirthdayDataRefresher.saveBirthday((Context) birthdayDatePicker.view, birthdayEntry, calendar)) {
                        // Matching year and day of year counts as unchanged. After a change,
                        // removal must succeed before the save runs, and if either fails the
                        // method returns with no redraw and no toast.
                        return;
                    }
                    BirthdayDataRefresher.refresh((Context) birthdayDatePicker.view, birthdayEntry);
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) birthdayDatePicker.tint;
                    adapter.notifyItemChanged(birthdayDatePicker.position);
                    ImageLoader.updateWidgets((Context) birthdayDatePicker.view, (Activity) birthdayDatePicker.activity);
                    context = (Context) birthdayDatePicker.view;
                    message = R.string.birthdayEdited;
                } else {
                    // With no previous date there is nothing to remove, so the new date is saved
                    // directly.
                    if (!BirthdayDataRefresher.saveBirthday((Context) birthdayDatePicker.view, birthdayEntry, calendar)) {
                        return;
                    }
                    BirthdayDataRefresher.refresh((Context) birthdayDatePicker.view, birthdayEntry);
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) birthdayDatePicker.tint;
                    adapter.notifyItemChanged(birthdayDatePicker.position);
                    ImageLoader.updateWidgets((Context) birthdayDatePicker.view, (Activity) birthdayDatePicker.activity);
                    context = (Context) birthdayDatePicker.view;
                    message = R.string.birthdayAdded;
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            default:
                // The clicked list index is used as the spinner position. It is selected and, when
                // an item-click listener is set, reported with the adapter's item id; then the
                // popup closes.
                AdapterView spinner = (AppCompatSpinner) this.owner;
                spinner.setSelection(which);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(null, which, ((ListAdapter) this.content).getItemId(which));
                }
                dismiss();
                return;
        }
    }

    public SpinnerPopupHelper(AppCompatSpinner spinner) {
        this.mode = 1;
        this.owner = spinner;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final boolean isShowing() {
        // Returns false before the first show and after dismiss, when dialog is null.
        Dialog popup = (AlertDialog) this.dialog;
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setHorizontalOffset(int offset) {
        Log.e("AppCompatSpinner", "Cannot set horizontal offset for MODE_DIALOG, ignoring");
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final int getHorizontalOffset() {
        // Offsets are always 0 because the matching setters ignore their values.
        return 0;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void dismiss() {
        // Clearing dialog after dismissing makes later isShowing calls return false and repeated
        // dismiss calls do nothing.
        AlertDialog popup = (AlertDialog) this.dialog;
        if (popup != null) {
            popup.dismiss();
            this.dialog = null;
        }
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void show(int textDirection, int textAlignment) {
        // Nothing is shown until an adapter has been set through setAdapter().
        if ((ListAdapter) this.content == null) {
            return;
        }
        AppCompatSpinner spinner = (AppCompatSpinner) this.owner;
        // The dialog uses the spinner's popup context. It gets a title only when prompt text
        // exists, and it checks the spinner's current selection in a single-choice list whose
        // clicks come back to this object's onClick in mode 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(spinner.getPopupContext());
        CharSequence charSequence = (CharSequence) this.title;
        AlertController.AlertParams params = builder.P;
        if (charSequence != null) {
            params.mTitle = charSequence;
        }
        ListAdapter listAdapter = (ListAdapter) this.content;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        params.mAdapter = listAdapter;
        params.mOnClickListener = this;
        params.mCheckedItem = selectedItemPosition;
        params.mIsSingleChoice = true;
        AlertDialog popup = builder.create();
        // The popup is stored before show() so that isShowing() and dismiss() can reach it.
        this.dialog = popup;
        View listView = popup.v.mListView;
        // The two arguments are applied to popup.v.mListView before show().
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        ((AlertDialog) this.dialog).show();
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final int getVerticalOffset() {
        return 0;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final Drawable getBackground() {
        return null;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final CharSequence getHintText() {
        return (CharSequence) this.title;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setPromptText(CharSequence charSequence) {
        // The text set here is both the popup title in show and the hint returned by getHintText.
        this.title = charSequence;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setBackgroundDrawable(Drawable drawable) {
        Log.e("AppCompatSpinner", "Cannot set popup background for MODE_DIALOG, ignoring");
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setVerticalOffset(int offset) {
        Log.e("AppCompatSpinner", "Cannot set vertical offset for MODE_DIALOG, ignoring");
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setAdapter(ListAdapter listAdapter) {
        // A popup already on screen keeps the adapter it was built with; the next show uses this
        // one.
        this.content = listAdapter;
    }

    @Override // AppCompatSpinner.SpinnerPopup
    public final void setHorizontalOriginalOffset(int offset) {
        Log.e("AppCompatSpinner", "Cannot set horizontal (original) offset for MODE_DIALOG, ignoring");
    }
}
