/*
 * Mirrors a search menu item's expanded state into the searchActive flag of the editor or main
 * activity. Type 0 targets EditorActivity and any other type targets MainActivity, so the activity
 * passed to the constructor must be of the matching class or the cast fails.
 */
package listeners;

import android.view.MenuItem;

import com.seltetra.birthdays.ui.activity.EditorActivity;
import com.seltetra.birthdays.ui.activity.MainActivity;

import appbase.BaseActivity;

public final class SearchViewExpandListener implements MenuItem.OnActionExpandListener {

    public final BaseActivity activity;
    public final int type;

    public SearchViewExpandListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                ((EditorActivity) this.activity).searchActive = false;
                break;
            default:
                ((MainActivity) this.activity).searchActive = false;
                break;
        }
        // Returning true lets the action view collapse; returning false would keep it expanded.
        return true;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                ((EditorActivity) this.activity).searchActive = true;
                break;
            default:
                ((MainActivity) this.activity).searchActive = true;
                break;
        }
        // Returning true lets the action view expand.
        return true;
    }
}
