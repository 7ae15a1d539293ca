// Stand-in for AndroidX DialogPreference: a preference edited in a dialog.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class DialogPreference extends Preference {
    public final CharSequence dialogTitle;
    /** Shown choices and their stored values (list preferences). */
    public final CharSequence[] entries, entryValues;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        entries = a.getTextArray(0);
        dialogTitle = a.hasValue(5) ? a.getText(5) : title;
        entryValues = a.getTextArray(6);
        a.recycle();
    }
}
