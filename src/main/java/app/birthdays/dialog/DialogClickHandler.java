/*
 * Handles three unrelated dialog clicks chosen by mode, casting owner and target for each mode.
 * Mode 0 is the remove button of the birthday date dialog. It clears SelectionState and opens a
 * yes/no confirmation whose yes button wraps this handler, so the removal reads owner and target
 * from here. Mode 1 copies the name typed into an EditText into SelectionState.currentEntry and
 * moves the editor on to its contacts dialog. Any other mode serves a settings fragment: it opens
 * the app's system details screen for one preference key on one device brand.
 */
package app.birthdays.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.EditorActivity;
import com.seltetra.birthdays.ui.fragment.SettingsFragment;

import state.SelectionState;
import util.ImageLoader;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Holds a BirthdayDatePicker in mode 0, an EditorActivity in mode 1 and a SettingsFragment
     * otherwise. target is the BirthdayEntry, the EditText or the preference key String, to match.
     */
    public final Object owner;
    public final Object target;

    public DialogClickHandler(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                SelectionState.reset();
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) ((BirthdayDatePicker) this.owner).view);
                builder.setTitle(R.string.deleteBirthdayTitle);
                builder.setPositiveButton(R.string.addNew_yes, new WrappedClickListener(this, 0)).setNegativeButton(R.string.addNew_no, new ButtonClickListener(0));
                // Cancelling the confirmation also clears SelectionState, as the no button does
                // through ButtonClickListener mode 0.
                builder.setOnCancelListener(new CancelDialogListener(1));
                builder.create();
                builder.show();
                return;
            case 1:
                dialogInterface.dismiss();
                EditorActivity editorActivity = (EditorActivity) this.owner;
                editorActivity.currentDialog = -1;
                editorActivity.lastName = "";
                SelectionState.currentEntry.name = ((EditText) this.target).getText().toString();
                editorActivity.showContactsDialog();
                return;
            default:
                dialogInterface.dismiss();
                Fragment fragment = (SettingsFragment) this.owner;
                String notificationAccessKey = fragment.getString(R.string.R_settings_debug_notification_access);
                String key = (String) this.target;
                // Both the key and the brand must match; otherwise the click only dismisses the
                // dialog.
                if (key.equals(notificationAccessKey) && Build.BRAND.toLowerCase().contains("samsung")) {
                    Context context = fragment.getContext();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // The intent is started only when ImageLoader.isIntentAvailable returns true.
                    // Otherwise nothing happens.
                    if (ImageLoader.isIntentAvailable(context, intent)) {
                        context.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
