/*
 * Filters a name list: performFiltering builds a new list of matches, and publishResults refills
 * the shown list in place, then rebinds the adapter. The kind chosen at construction selects both
 * the source list and the target list.
 */
package filter;

import android.widget.Filter;

import java.util.ArrayList;

import model.BirthdayEntry;

import androidx.recyclerview.widget.RecyclerView;

import store.BirthdayStore;
import store.EventRepository;

/**
 * Filters a list by name, ignoring case (empty text keeps all): kind 1 EventRepository items into
 * events, kind 2 BirthdayStore items into entries; then rebinds the adapter.
 */
public final class FilterFactory extends Filter {
    private final RecyclerView.Adapter adapter;
    /**
     * Only the value 1 selects EventRepository; any other value uses BirthdayStore.
     */
    private final int kind;

    public FilterFactory(RecyclerView.Adapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        // Null text is treated as empty, which keeps every entry.
        String query = text == null ? "" : text.toString().toLowerCase();
        ArrayList<BirthdayEntry> all = kind == 1 ? EventRepository.instance.items : BirthdayStore.instance.items;
        ArrayList<BirthdayEntry> list = new ArrayList<>();
        // Loops over a copy, so changes made to the source list during filtering do not disturb
        // the iteration.
        for (BirthdayEntry entry : new ArrayList<>(all)) {
            // An entry with a null name passes only the empty query. For example, the query "an"
            // keeps "Anna" and "Jan".
            if (query.isEmpty() || entry.name != null && entry.name.toLowerCase().contains(query)) {
                list.add(entry);
            }
        }
        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        // The store fields are final, so the same list object is cleared and refilled rather than
        // replaced.
        ArrayList<BirthdayEntry> shown = kind == 1 ? EventRepository.instance.events : BirthdayStore.instance.entries;
        shown.clear();
        shown.addAll((ArrayList<BirthdayEntry>) results.values);
        adapter.notifyDataSetChanged();
    }
}
