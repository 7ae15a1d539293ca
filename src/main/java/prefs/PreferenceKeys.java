/*
 * Names the default shared-preferences file, and writes the XML defaults into it once, guarded by
 * a flag stored in the same file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** Name of the app's preference file, and its defaults. */
public final class PreferenceKeys {

    private static final String DEFAULTS_SET = "_has_set_default_values";

    public static String prefsName(Context ctx) {
        // For example, package "a.b" gives "a.b_preferences".
        return ctx.getPackageName() + "_preferences";
    }

    /** Writes the defaults of res/xml/preferences.xml once. */
    public static void init(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName(ctx), Context.MODE_PRIVATE);
        if (!prefs.getBoolean(DEFAULTS_SET, false)) {
            new PreferenceManager(ctx).inflateFromResource(ctx, com.seltetra.birthdays.R.xml.preferences, null);
            // The flag is set only after inflating, and commit writes it synchronously, so later
            // calls skip the inflate.
            prefs.edit().putBoolean(DEFAULTS_SET, true).commit();
        }
    }
}
