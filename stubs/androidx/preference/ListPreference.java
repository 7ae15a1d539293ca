// Stand-in for AndroidX ListPreference: one value chosen from a list.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {
    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /** The stored value, or null. */
    public final String getValue() {
        return getPersistedString(null);
    }

    public final void setValue(String value) {
        persist(value);
    }
}
