// Stand-in for AndroidX PreferenceGroup: a preference holding others.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    public final ArrayList<Preference> items = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Searches direct children only, while AndroidX's findPreference also searches nested groups.
     */
    public final Preference find(String key) {
        for (Preference preference : items) {
            if (key.equals(preference.mKey)) {
                return preference;
            }
        }
        return null;
    }

    @Override
    public void onDetached() {
        for (Preference preference : items) {
            preference.onDetached();
        }
        super.onDetached();
    }
}
