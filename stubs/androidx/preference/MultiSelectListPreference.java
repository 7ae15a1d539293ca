// Stand-in for AndroidX MultiSelectListPreference: a set of values chosen from a list.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectListPreference extends DialogPreference {
    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        Set<String> values = new HashSet<>();
        for (CharSequence value : a.getTextArray(index)) {
            values.add(value.toString());
        }
        return values;
    }

    public final Set<String> values() {
        // Reads the stored set on each call, while AndroidX's getValues returns the set held in
        // memory.
        return manager == null ? new HashSet<>() : manager.getSharedPreferences().getStringSet(mKey, new HashSet<>());
    }
}
