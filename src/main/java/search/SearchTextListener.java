package search;

import android.widget.SearchView;

import com.seltetra.birthdays.ui.activity.MainActivity;

/** Filters the birthday list as the search text changes, keeping the text in the activity. */
public final class SearchTextListener implements SearchView.OnQueryTextListener {
    private final MainActivity activity;

    /** The first argument (a kind tag at the call site) is not used. */
    public SearchTextListener(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        activity.searchString = text;
        activity.adapter.getFilter().filter(text);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        onQueryTextChange(text);
        // false lets the view hide the keyboard.
        return false;
    }
}
