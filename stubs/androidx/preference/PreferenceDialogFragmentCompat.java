// Stand-in for AndroidX PreferenceDialogFragmentCompat: a fragment that shows a platform dialog for a preference.
package androidx.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public abstract class PreferenceDialogFragmentCompat extends Fragment
        implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /** Dismissed; shown by a fragment transaction. */
    public boolean mDismissed, mShownByMe;
    /** The button that closed the dialog (DialogInterface.BUTTON_*). */
    public int mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
    private Dialog dialog;

    /** The preference named by the "key" argument, found in the target preference fragment. */
    public final DialogPreference preference() {
        return (DialogPreference) ((PreferenceFragmentCompat) getTargetFragment()).findPreference(getArguments().getString("key"));
    }

    protected abstract Dialog createDialog(Context context);

    /** Called once when the dialog closes; positive when the OK button (or a choice) closed it. */
    protected abstract void closed(boolean positive);

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
            dialog = createDialog(requireContext());
            dialog.setOnDismissListener(this);
        }
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recreation: the platform restores this fragment, which shows a new dialog.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        mWhichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // Removed first, so a recreation caused by the new value does not restore this dialog.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        closed(mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }
}
