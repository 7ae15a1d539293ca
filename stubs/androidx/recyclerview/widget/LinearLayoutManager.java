// Stand-in for AndroidX LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    /** The list this manager was set on, or null. */
    RecyclerView list;

    public LinearLayoutManager(Context context) {
    }

    /** The list is always vertical, so the orientation is not kept. */
    public LinearLayoutManager(int orientation) {
    }

    /** First visible position, 0 when not attached to a list. */
    public int findFirstVisibleItemPosition() {
        return list == null ? 0 : list.getFirstVisiblePosition();
    }
}
