package callback;

import android.content.DialogInterface;

import com.seltetra.birthdays.ui.fragment.SettingsFragment;

/**
 * Cancel of the settings help dialogs (mode 0 autostart, 1 "don't work"): no dialog to reopen.
 */
public final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    public final SettingsFragment fragment;
    public final int mode;

    public SettingsCancelListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.dialogType = -1;
    }
}
