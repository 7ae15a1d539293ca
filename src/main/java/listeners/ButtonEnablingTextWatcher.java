/*
 * Keeps a button enabled only while the watched text is non-empty, and copies each new text into
 * the editor activity's lastName. Only onTextChanged acts; the other two callbacks are empty.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.seltetra.birthdays.ui.activity.EditorActivity;

public final class ButtonEnablingTextWatcher implements TextWatcher {

    public final Button button;
    public final EditorActivity editorActivity;

    public ButtonEnablingTextWatcher(EditorActivity editorActivity, Button button) {
        this.editorActivity = editorActivity;
        this.button = button;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // An empty string disables the button, and any single character enables it again.
        this.button.setEnabled(charSequence.length() != 0);
        this.editorActivity.lastName = charSequence.toString();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
