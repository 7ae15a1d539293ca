// Stand-in for AndroidX RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import r0.B_2;
import r0.L_2;
import r0.Z_2;
import recycler.DividerDecoration;

/** A ListView showing a B_2 adapter through a BaseAdapter bridge. */
public class RecyclerView extends ListView {
    private final List<L_2> scrollListeners = new ArrayList<>();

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

    public void setAdapter(final B_2 adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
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
                Z_2 holder = convertView != null ? (Z_2) convertView.getTag() : adapter.g(parent, 0);
                holder.a.setTag(holder);
                adapter.f(holder, position);
                return holder.a;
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

    public void addOnScrollListener(L_2 listener) {
        if (scrollListeners.isEmpty()) {
            setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // ListView's idle/touch/fling states have RecyclerView's numbers 0/1/2.
                    for (L_2 l : new ArrayList<>(scrollListeners)) {
                        l.a(RecyclerView.this, scrollState);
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
