// Stand-in for AndroidX Preference: one settings row bound to a SharedPreferences key.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Set;

public class Preference {
    /** android: attributes read from the XML, in ascending id order as obtainStyledAttributes needs. */
    static final int[] ATTRS = {android.R.attr.entries, android.R.attr.title, android.R.attr.key,
            android.R.attr.summary, android.R.attr.defaultValue, android.R.attr.dialogTitle,
            android.R.attr.entryValues};

    /** The key. */
    public String mKey;
    public CharSequence title;
    public PreferenceManager manager;
    private CharSequence summary;
    private Object defaultValue;

    public Preference(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        title = a.getText(1);
        mKey = a.getString(2);
        summary = a.getText(3);
        if (a.hasValue(4)) {
            defaultValue = onGetDefaultValue(a, 4);
        }
        a.recycle();
    }

    public Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    /** Sets the initial value: the stored one when restore is true, else the default. */
    public void onSetInitialValue(Object defaultValue, boolean restore) {
    }

    /** Joins the manager; a key not stored yet gets the default value persisted. */
    public final void attach(PreferenceManager manager) {
        this.manager = manager;
        if (mKey != null && manager.getSharedPreferences().contains(mKey)) {
            onSetInitialValue(defaultValue, true);
        } else if (defaultValue != null) {
            persist(defaultValue);
            onSetInitialValue(defaultValue, false);
        }
    }

    /** Detaches from the manager. */
    public void onDetached() {
        manager = null;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public final void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    public final String getPersistedString(String defaultReturn) {
        return manager == null ? defaultReturn : manager.getSharedPreferences().getString(mKey, defaultReturn);
    }

    /** Stores a String, Boolean or Set of Strings under the key. */
    @SuppressWarnings("unchecked")
    public final void persist(Object value) {
        if (manager == null) {
            return;
        }
        SharedPreferences.Editor editor = manager.getSharedPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(mKey, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(mKey, (Set<String>) value);
        } else {
            editor.putString(mKey, value.toString());
        }
        editor.apply();
        notifyChanged();
    }

    protected final void notifyChanged() {
        if (manager != null) {
            manager.changed();
        }
    }
}
