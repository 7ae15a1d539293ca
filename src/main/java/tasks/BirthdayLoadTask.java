package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.BirthdayEntry;

import refresh.BirthdayDataRefresher;

import store.BirthdayStore;

/**
 * Loads the birthday list. execute(activity, adapter, emptyText, progressBar, recyclerView,
 * lastPos): the contacts are read in the background and put into BirthdayStore on the main thread,
 * so the shown list never changes behind its adapter.
 */
public final class BirthdayLoadTask extends AsyncTask<Object, Void, ArrayList<BirthdayEntry>> {
    private Object[] views;

    @Override
    protected ArrayList<BirthdayEntry> doInBackground(Object... params) {
        views = params;
        return BirthdayDataRefresher.load((Context) params[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<BirthdayEntry> list) {
        // Replaced, not added to, so two overlapping loads do not both add their rows.
        BirthdayDataRefresher.fill(list);
        finish(views, 1, BirthdayStore.instance.entries.isEmpty());
    }

    /** Rebinds the adapter at args[from] and updates the views that follow it. */
    static void finish(Object[] args, int from, boolean empty) {
        ((RecyclerView.Adapter) args[from]).notifyDataSetChanged();
        ((View) args[from + 1]).setVisibility(empty ? View.VISIBLE : View.GONE);
        ((View) args[from + 2]).setVisibility(View.GONE);
        ((RecyclerView) args[from + 3]).scrollToPosition((Integer) args[from + 4]);
    }
}
