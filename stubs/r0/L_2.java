// Stand-in for AndroidX RecyclerView.OnScrollListener.
package r0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class L_2 {
    /** Called when the list's scroll state changes (0 idle, 1 dragging, 2 settling). */
    public void a(RecyclerView rv, int newState) {
    }
}
