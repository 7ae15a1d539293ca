/*
 * Forwards each date change in a DatePicker to the editor activity's setDate, with the year, the
 * zero-based month and the day exactly as the picker reports them.
 */
package listeners;

import android.widget.DatePicker;

import com.seltetra.birthdays.ui.activity.EditorActivity;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {

    public final EditorActivity editorActivity;

    public DateChangedListener(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    @Override // android.widget.DatePicker.OnDateChangedListener
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        this.editorActivity.setDate(year, monthOfYear, dayOfMonth);
    }
}
