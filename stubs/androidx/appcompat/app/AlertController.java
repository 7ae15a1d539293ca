// Stand-in for AppCompat's AlertController (holds the dialog's list) and its AlertParams.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Holds the dialog's list (mListView). */
public final class AlertController {
    public ListView mListView;

    public static final class AlertParams {
        public CharSequence mTitle;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        /** Checked item, and whether the list is single choice. */
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;
    }
}
