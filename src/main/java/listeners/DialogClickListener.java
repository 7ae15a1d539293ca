/*
 * Handles dialog button clicks for the editor activity, and the type given at construction picks
 * the action. Each branch closes the dialog and resets currentDialog to -1. Types 0 and 1 also
 * reset the shared selectedContactPosition to 0, and the other branches clear lastDate or lastName
 * or reload the list.
 */
package listeners;

import android.content.DialogInterface;

import com.seltetra.birthdays.ui.activity.EditorActivity;

import state.SelectionState;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final EditorActivity activity;
    public final int type;

    public DialogClickListener(EditorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditorActivity editorActivity = this.activity;
        switch (this.type) {
            case 0:
                // dismiss() does not fire a cancel listener; after it, the date picker dialog
                // opens as the next step.
                dialogInterface.dismiss();
                editorActivity.currentDialog = -1;
                SelectionState.selectedContactPosition = 0;
                editorActivity.showDatePickerDialog();
                return;
            case 1:
                // cancel() also fires the dialog's OnCancelListener, if one is set.
                dialogInterface.cancel();
                editorActivity.currentDialog = -1;
                SelectionState.selectedContactPosition = 0;
                return;
            case 2:
                dialogInterface.cancel();
                editorActivity.currentDialog = -1;
                editorActivity.lastDate = "";
                return;
            case 3:
                dialogInterface.dismiss();
                editorActivity.currentDialog = -1;
                editorActivity.loadIfNeeded();
                return;
            // Every type other than 0 to 3 falls here and clears lastName.
            default:
                dialogInterface.cancel();
                editorActivity.currentDialog = -1;
                editorActivity.lastName = "";
                return;
        }
    }
}
