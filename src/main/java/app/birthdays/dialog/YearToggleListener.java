/*
 * Reacts to the year check box of the date dialog by showing or hiding the picker's year. It also
 * moves the picker between the no-year value 1900 and a real year.
 */
package app.birthdays.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import java.util.Calendar;

public final class YearToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final DatePicker datePicker;

    public YearToggleListener(CheckBox checkBox, DatePicker datePicker) {
        this.checkBox = checkBox;
        this.datePicker = datePicker;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        CheckBox checkBox = this.checkBox;
        DatePicker datePicker = this.datePicker;
        // Saves the picker's current date, still with the old year, before any year change below.
        BirthdayDatePicker.updateYearVisibility(checkBox, datePicker);
        Calendar calendar = Calendar.getInstance();
        int year = datePicker.getYear();
        // Unchecking always moves the picker to 1900. Checking turns 1900 into the current
        // calendar year and returns early for any other year, leaving it unchanged.
        int newYear = 1900;
        if (checked) {
            if (year == newYear) {
                newYear = calendar.get(Calendar.YEAR);
            } else {
                return;
            }
        }
        datePicker.updateDate(newYear, datePicker.getMonth(), datePicker.getDayOfMonth());
    }
}
