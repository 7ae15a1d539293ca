// Stand-in for AndroidX AppCompatActivity (with AppCompatDelegate's night mode).
package appbase;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class BaseActivity extends Activity {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int nightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    /** Night mode for activities created from now on; a started activity made under another is recreated. */
    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (nightMode == MODE_NIGHT_NO || nightMode == MODE_NIGHT_YES) {
            // Only the night bits are set; the rest of the override stays undefined.
            Configuration override = new Configuration();
            override.uiMode = nightMode == MODE_NIGHT_YES
                    ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As AppCompat does, an activity whose night bits differ from the mode recreates itself;
        // following the system means the application's own night bits.
        int system = getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int wanted = nightMode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES
                : nightMode == MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO : system;
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != wanted) {
            recreate();
        }
    }

    /** The window's action bar, or null when it has none. */
    public BaseActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new BaseActionBar(bar);
    }
}
