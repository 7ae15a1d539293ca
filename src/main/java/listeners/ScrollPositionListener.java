/*
 * Records the first visible list position in an activity whenever the scroll state changes. Type 0
 * writes EditorActivity.lastPos, and any other type writes MainActivity.lastPos. The activity
 * passed in must match the type, or the cast throws ClassCastException.
 */
package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetra.birthdays.ui.activity.EditorActivity;
import com.seltetra.birthdays.ui.activity.MainActivity;

import appbase.BaseActivity;


public final class ScrollPositionListener extends RecyclerView.OnScrollListener {

    public final BaseActivity activity;
    public final int type;
    public final LinearLayoutManager layoutManager;

    public ScrollPositionListener(BaseActivity activity, LinearLayoutManager linearLayoutManager, int type) {
        this.type = type;
        this.activity = activity;
        this.layoutManager = linearLayoutManager;
    }

    @Override // RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.type) {
            case 0:
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item
                // is visible, and that value is stored as it is.
                int editorPosition = this.layoutManager.findFirstVisibleItemPosition();
                EditorActivity editorActivity = (EditorActivity) this.activity;
                editorActivity.lastPos = editorPosition;
                break;
            default:
                int mainPosition = this.layoutManager.findFirstVisibleItemPosition();
                ((MainActivity) this.activity).lastPos = mainPosition;
                break;
        }
    }
}
