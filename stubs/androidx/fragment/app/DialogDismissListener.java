// Stand-in for an AndroidX fragment dialog dismiss listener; dismissing needs no further work here.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;
    public final int mode;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
