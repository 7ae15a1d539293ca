package app.birthdays.dialog;

import I2.m_2;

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

import e.j_2;

import java.util.Calendar;

import l.Q_2;
import l.S_2;

import model.BirthdayEntry;
import state.SelectionState;
import refresh.BirthdayDataRefresher;
import util.ImageLoader;

/**
 * The constructor fixes the role. Mode 0 is the positive button of the birthday date dialog. Mode
 * 1 is the dialog popup for the S_2 passed in, through Q_2.
 */
public final class SpinnerPopupHelper implements DialogInterface.OnClickListener, Q_2 {
    public final int mode;
    public final Object owner;
    /**
     * In mode 0 these three fields hold the date picker, the year checkbox and the entry. In mode
     * 1 they hold the shown popup, the list adapter and the title.
     */
    public KeyEvent.Callback dialog;
    public Object content;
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
                dialogInterface.dismiss();
                SelectionState.reset();
                DatePicker datePicker = (DatePicker) this.dialog;
                int year = datePicker.getYear();
                // An unchecked year box stores year 1, the marker for an unknown year.
                if (!((CheckBox) this.content).isChecked()) {
                    year = 1;
                }
                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                BirthdayEntry birthdayEntry = (BirthdayEntry) this.title;
                Calendar calendar2 = birthdayEntry.date;
                BirthdayDatePicker birthdayDatePicker = (BirthdayDatePicker) this.owner;
                Context context;
                int message;
                // The chain stops at the first failing step, with no refresh and no toast. The
                // comparison uses year and day-of-year, so a pick with the same year and day, such
                // as 1 and 45, counts as unchanged.
                if (calendar2 != null) {
                    // An existing date is replaced only when it really changed
                    if (calendar.get(1) == calendar2.get(1) && calendar.get(6) == calendar2.get(6)
                            || !BirthdayDataRefresher.removeBirthday((Context) birthdayDatePicker.view, birthdayEntry)
                            || !BirthdayDataRefresher.saveBirthday((Context) birthdayDatePicker.view, birthdayEntry, calendar)) {
                        return;
                    }
                    BirthdayDataRefresher.refresh((Context) birthdayDatePicker.view, birthdayEntry);
                    RecyclerView.Adapter adapter = (RecyclerView.Adapter) birthdayDatePicker.tint;
                    adapter.notifyItemChanged(birthdayDatePicker.position);
                    ImageLoader.updateWidgets((Context) birthdayDatePicker.view, (Activity) birthdayDatePicker.activity);
                    context = (Context) birthdayDatePicker.view;
                    message = R.string.birthdayEdited;
                } else {
                    // With no stored date, a single save is enough.
                    if (!BirthdayDataRefresher.saveBirthday((Context) birthdayDatePicker.view, birthdayEntry, calendar)) {
                        return;
                    }
                    BirthdayDataRefresher.refresh((Context) birthdayDatePicker.view, birthdayEntry);
                    RecyclerView.Adapter adapter2 = (RecyclerView.Adapter) birthdayDatePicker.tint;
                    adapter2.notifyItemChanged(birthdayDatePicker.position);
                    ImageLoader.updateWidgets((Context) birthdayDatePicker.view, (Activity) birthdayDatePicker.activity);
                    context = (Context) birthdayDatePicker.view;
                    message = R.string.birthdayAdded;
                }
                Toast.makeText(context, message, 0).show();
                return;
            default:
                // Mode 1 moves the selection first, fires the item-click listener only if one is
                // set, and then closes the popup.
                AdapterView spinner = (S_2) this.owner;
                spinner.setSelection(which);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(null, which, ((ListAdapter) this.content).getItemId(which));
                }
                dismiss();
                return;
        }
    }

    public SpinnerPopupHelper(S_2 spinner) {
        this.mode = 1;
        this.owner = spinner;
    }

    @Override // l.Q_2
    public final boolean a() {
        // A popup counts as showing only while one is held. dismiss() drops it, so this returns
        // false afterwards.
        Dialog popup = (j_2) this.dialog;
        if (popup != null) {
            return popup.isShowing();
        }
        return false;
    }

    @Override // l.Q_2
    public final void b(int offset) {
        // Offsets and backgrounds do not apply to a dialog popup, so these setters only log and
        // change nothing.
        Log.e("AppCompatSpinner", "Cannot set horizontal offset for MODE_DIALOG, ignoring");
    }

    /**
     * No offsets are kept, so both offset getters return 0.
     */
    @Override // l.Q_2
    public final int d() {
        return 0;
    }

    @Override // l.Q_2
    public final void dismiss() {
        // Clearing the reference makes a repeated dismiss() do nothing.
        j_2 popup = (j_2) this.dialog;
        if (popup != null) {
            popup.dismiss();
            this.dialog = null;
        }
    }

    @Override // l.Q_2
    public final void e(int textDirection, int textAlignment) {
        // Nothing is shown until an adapter has been set through o().
        if ((ListAdapter) this.content == null) {
            return;
        }
        S_2 spinner = (S_2) this.owner;
        m_2 builder = new m_2(spinner.getPopupContext());
        CharSequence charSequence = (CharSequence) this.title;
        e.f params = (e.f) builder.r;
        // A null title leaves the builder without one.
        if (charSequence != null) {
            params.d = charSequence;
        }
        ListAdapter listAdapter = (ListAdapter) this.content;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        params.m = listAdapter;
        params.n = this;
        params.s = selectedItemPosition;
        params.r = true;
        j_2 popup = builder.a();
        // The popup is stored before show() so that a() and dismiss() can reach it.
        this.dialog = popup;
        View listView = popup.v.g;
        // The two arguments are applied to popup.v.g before show().
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        ((j_2) this.dialog).show();
    }

    @Override // l.Q_2
    public final int g() {
        return 0;
    }

    @Override // l.Q_2
    public final Drawable h() {
        return null;
    }

    @Override // l.Q_2
    public final CharSequence i() {
        return (CharSequence) this.title;
    }

    @Override // l.Q_2
    public final void k(CharSequence charSequence) {
        this.title = charSequence;
    }

    @Override // l.Q_2
    public final void l(Drawable drawable) {
        Log.e("AppCompatSpinner", "Cannot set popup background for MODE_DIALOG, ignoring");
    }

    @Override // l.Q_2
    public final void m(int offset) {
        Log.e("AppCompatSpinner", "Cannot set vertical offset for MODE_DIALOG, ignoring");
    }

    @Override // l.Q_2
    public final void o(ListAdapter listAdapter) {
        this.content = listAdapter;
    }

    @Override // l.Q_2
    public final void p(int offset) {
        Log.e("AppCompatSpinner", "Cannot set horizontal (original) offset for MODE_DIALOG, ignoring");
    }
}
