/*
 * Handles cancellation of the editor activity's dialogs. Every branch sets currentDialog to -1,
 * and the type given at construction picks what else is reset. Type 1 also resets
 * selectedContactPosition, type 2 clears lastDate, and any type other than 0, 1 or 2 clears
 * lastName.
 */
package listeners;

import android.content.DialogInterface;

import com.seltetra.birthdays.ui.activity.EditorActivity;

import state.SelectionState;

public final class EditorCancelListener implements DialogInterface.OnCancelListener {

    public final EditorActivity activity;
    public final int type;

    public EditorCancelListener(EditorActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int type = this.type;
        EditorActivity editorActivity = this.activity;
        switch (type) {
            case 0:
                editorActivity.currentDialog = -1;
                return;
            case 1:
                editorActivity.currentDialog = -1;
                SelectionState.selectedContactPosition = 0;
                return;
            case 2:
                editorActivity.currentDialog = -1;
                editorActivity.lastDate = "";
                return;
            // Type 3 and any higher type land here.
            default:
                editorActivity.currentDialog = -1;
                editorActivity.lastName = "";
                return;
        }
    }
}
