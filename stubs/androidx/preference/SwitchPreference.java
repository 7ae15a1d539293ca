// Stand-in for AndroidX SwitchPreferenceCompat: an on/off preference.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class SwitchPreference extends Preference {
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    public final boolean isChecked() {
        return manager != null && manager.getSharedPreferences().getBoolean(mKey, false);
    }

    public final void toggle() {
        // Skips the change listener that AndroidX consults before storing the flipped value.
        persist(!isChecked());
    }
}
