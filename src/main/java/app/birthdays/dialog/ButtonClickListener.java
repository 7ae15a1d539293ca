/*
 * Handles a dialog button by mode. Modes 0 and 1 clear SelectionState and then cancel the dialog,
 * modes 2 and 3 only cancel it, and any other mode dismisses it.
 */
package app.birthdays.dialog;

import android.content.DialogInterface;

import state.SelectionState;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ButtonClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // cancel, unlike dismiss, also runs any cancel listener set on the dialog.
        switch (this.mode) {
            case 0:
                SelectionState.reset();
                dialogInterface.cancel();
                return;
            case 1:
                SelectionState.reset();
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
