/*
 * Reacts to the show-year checkbox by letting the editor update the year's visibility and then
 * setting the picker's year. Unchecking sets the year to 1900. Checking replaces 1900 with the
 * current year but keeps any other year, and month and day stay as picked.
 */
package listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import com.seltetra.birthdays.ui.activity.EditorActivity;

import java.util.Calendar;

public final class YearCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final EditorActivity editorActivity;
    public final CheckBox showYearCheckBox;
    public final DatePicker datePicker;

    public YearCheckListener(CheckBox checkBox, DatePicker datePicker, EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
        this.showYearCheckBox = checkBox;
        this.datePicker = datePicker;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.editorActivity.updateYearVisibility(this.showYearCheckBox, this.datePicker);
        int year = 1900;
        if (isChecked) {
            // For example, checking with 1900 shown moves to the current year, while checking with
            // 1985 shown returns early and keeps 1985.
            if (this.datePicker.getYear() != 1900) {
                return;
            } else {
                year = Calendar.getInstance().get(Calendar.YEAR);
            }
        }
        this.datePicker.updateDate(year, this.datePicker.getMonth(), this.datePicker.getDayOfMonth());
    }
}
