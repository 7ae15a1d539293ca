/*
 * Dispatches on the mode fixed at construction. Mode 0 tries a market: link for this app's
 * package, falls back to the web store link on the same intent, and starts it only if some
 * activity resolves it. Modes 1 and 3 read the option shared through SelectionState.selectedOption
 * and match its label against localized strings. A matching label opens a message dialog with the
 * paired instructions. Any other mode only resets dialogType.
 */
package callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.fragment.SettingsFragment;

import model.RadioOption;
import state.SelectionState;
import util.ImageLoader;

/**
 * Buttons of the settings dialogs: 0 opens the app's store page (about dialog), 1 and 3 show the
 * instructions of the chosen help option, 2 and 4 just close. Every close leaves no dialog to reopen.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    /** Help option labels and their instructions, by the same index. */
    private static final int[] LABELS = {R.string.help_battery, R.string.help_notification_access,
            R.string.help_background, R.string.help_autostart, R.string.help_lock_app,
            R.string.help_power_saving, R.string.help_auto_launch, R.string.help_other};
    /**
     * Must keep the same length and order as LABELS, because the loop reads both arrays with the
     * same i.
     */
    private static final int[] TEXTS = {R.string.help_battery_text, R.string.help_notification_access_text,
            R.string.help_background_text, R.string.help_autostart_text, R.string.help_lock_app_text,
            R.string.help_power_saving_text, R.string.help_auto_launch_text, R.string.help_other_text};

    public final SettingsFragment fragment;
    public final int mode;

    public SettingsClickListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.dialogType = -1;
        if (mode == 0) {
            Context context = fragment.requireContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            // The first check decides only whether to swap to the web URL. The second check
            // decides whether anything starts, so with no handler for either link the click does
            // nothing.
            if (!ImageLoader.isIntentAvailable(context, intent)) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            }
            if (ImageLoader.isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            }
        } else if ((mode == 1 || mode == 3) && SelectionState.selectedOption != null) {
            RadioOption option = SelectionState.selectedOption;
            for (int i = 0; i < LABELS.length; i++) {
                // Matching uses the displayed text in the current locale. For example, an option
                // labelled with help_autostart's string matches i = 3 and shows
                // help_autostart_text. A label that matches none of the entries shows nothing.
                if (fragment.getString(LABELS[i]).equals(option.label)) {
                    fragment.showMessageDialog(fragment.getString(TEXTS[i]), option.label);
                }
            }
        }
    }
}
