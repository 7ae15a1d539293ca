// Stand-in for AppCompat's AlertDialog (list dialog).
package e;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

public class j_2 extends AlertDialog {
    public final Controller v = new Controller();

    /** Holds the dialog's list (g). */
    public static final class Controller {
        public ListView g;
    }

    public j_2(Context context, f params) {
        super(context);
        if (params.d != null) {
            setTitle(params.d);
        }
        ListView list = new ListView(context);
        list.setAdapter(params.m);
        if (params.r) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (params.s >= 0) {
                list.setItemChecked(params.s, true);
                list.setSelection(params.s);
            }
        }
        if (params.n != null) {
            list.setOnItemClickListener((parent, view, position, id) -> params.n.onClick(this, position));
        }
        setView(list);
        v.g = list;
    }
}
