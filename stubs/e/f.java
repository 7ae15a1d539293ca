// Stand-in for AppCompat's AlertController.AlertParams.
package e;

import android.content.DialogInterface;
import android.widget.ListAdapter;

public final class f {
    public CharSequence d;
    public ListAdapter m;
    public DialogInterface.OnClickListener n;
    /** Checked item, and whether the list is single choice. */
    public int s = -1;
    public boolean r;
}
