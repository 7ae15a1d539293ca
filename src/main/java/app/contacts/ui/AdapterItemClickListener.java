/*
 * Opens a birthday date picker when a row of an EventListAdapter is clicked. It passes the picker
 * the adapter's context and activity, the adapter itself, and the row position captured when the
 * listener was made.
 */
package app.contacts.ui;

import android.view.View;

import app.birthdays.dialog.BirthdayDatePicker;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final EventListAdapter adapter;
    public final int position;

    public AdapterItemClickListener(EventListAdapter eventListAdapter, int position) {
        this.adapter = eventListAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventListAdapter eventListAdapter = this.adapter;
        new BirthdayDatePicker(eventListAdapter.context, eventListAdapter.activity, eventListAdapter, this.position).showDatePickerDialog();
    }
}
