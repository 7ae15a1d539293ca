/*
 * Clears SelectionState when a dialog is cancelled, whatever the mode; this package passes both 0
 * and 1.
 */
package app.birthdays.dialog;

import android.content.DialogInterface;

import state.SelectionState;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int mode;

    public CancelDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                SelectionState.reset();
                return;
            default:
                SelectionState.reset();
                return;
        }
    }
}
