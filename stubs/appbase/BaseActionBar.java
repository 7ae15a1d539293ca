// Stand-in for AndroidX AppCompat ActionBar.
package appbase;

import android.app.ActionBar;

public class BaseActionBar {
    private final ActionBar bar;

    public BaseActionBar(ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
