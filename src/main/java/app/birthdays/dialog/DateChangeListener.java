/*
 * Copies each date change from the picker into SelectionState through saveSelectedDate, including
 * the mapping of year 1900 to year 1.
 */
package app.birthdays.dialog;

import android.widget.DatePicker;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    public DateChangeListener() {
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        BirthdayDatePicker.saveSelectedDate(year, month, dayOfMonth);
    }
}
