// Stand-in for AndroidX RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import recycler.DividerDecoration;

/** A ListView showing a RecyclerView.Adapter through a BaseAdapter bridge. */
public class RecyclerView extends ListView {
    // Stand-in for AndroidX RecyclerView.Adapter.
    public abstract static class Adapter {
        /** Observers of the lists that show this adapter (RecyclerView registers them). */
        public final DataSetObservable observers = new DataSetObservable();

        /** Number of rows. */
        public abstract int getItemCount();

        /** Fills the holder's row with the item at position. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Creates a row holder. */
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /** Rebinds one row; the list redraws its visible rows. */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        /** Rebinds all rows. */
        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }
    }

    // Stand-in for AndroidX RecyclerView.ViewHolder.
    public abstract static class ViewHolder {
        /** The row's view. */
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    // Stand-in for AndroidX RecyclerView.OnScrollListener. Inside this class it hides the
    // OnScrollListener inherited from AbsListView, so that one is named AbsListView.OnScrollListener.
    public abstract static class OnScrollListener {
        /** Called when the list's scroll state changes (0 idle, 1 dragging, 2 settling). */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layoutManager.list = this;
    }

    /** Only a hint; a ListView needs none. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.observers.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.observers.unregisterObserver(observer);
            }
        });
    }

    /** The decoration's divider becomes the list divider (1px when it has no height of its own). */
    public void addItemDecoration(DividerDecoration decoration) {
        setDivider(decoration.divider);
        if (decoration.divider != null && decoration.divider.getIntrinsicHeight() <= 0) {
            setDividerHeight(1);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (scrollListeners.isEmpty()) {
            setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // ListView's idle/touch/fling states have RecyclerView's numbers 0/1/2.
                    for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
                        l.onScrollStateChanged(RecyclerView.this, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
        scrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }
}
