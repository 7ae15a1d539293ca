package editorsearch;

import android.widget.SearchView;

import com.seltetra.birthdays.ui.activity.EditorActivity;

/** Filters the editor's contact list as the search text changes, keeping the text in the activity. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final EditorActivity activity;

    public SearchQueryListener(EditorActivity activity) {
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
