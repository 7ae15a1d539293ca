// Stand-in for AppCompat's AlertDialog (list dialog) and its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    /**
     * AppCompat's mAlert. Kept as v: android.app.AlertDialog has a private mAlert, and Robolectric's
     * ShadowAlertDialog reads the first field of that name (from the subclass up) as its own controller.
     */
    public final AlertController v = new AlertController();

    public AlertDialog(Context context, AlertController.AlertParams params) {
        super(context);
        if (params.mTitle != null) {
            setTitle(params.mTitle);
        }
        ListView list = new ListView(context);
        list.setAdapter(params.mAdapter);
        if (params.mIsSingleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (params.mCheckedItem >= 0) {
                list.setItemChecked(params.mCheckedItem, true);
                list.setSelection(params.mCheckedItem);
            }
        }
        if (params.mOnClickListener != null) {
            list.setOnItemClickListener((parent, view, position, id) -> params.mOnClickListener.onClick(this, position));
        }
        setView(list);
        v.mListView = list;
    }

    public static final class Builder {
        private final Context context;
        /** The dialog's parameters (an AlertController.AlertParams). */
        public final AlertController.AlertParams P = new AlertController.AlertParams();

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            return new AlertDialog(context, P);
        }
    }
}
