// Stand-in for AndroidX SwipeRefreshLayout.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A downward drag that starts while the child list is at its top calls the listener. */
public class SwipeRefreshLayout extends FrameLayout {
    // Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener.
    public interface OnRefreshListener {
        /** Called when the user pulls the list down to refresh. */
        void onRefresh();
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    /** Y of the gesture's down event, NaN when the list could scroll up then. */
    private float startY = Float.NaN;
    /** The current gesture has already refreshed. */
    private boolean pulled;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows the gesture; true once it has become a pull. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
            startY = atTop ? ev.getY() : Float.NaN;
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled
                && ev.getY() - startY > touchSlop) {
            pulled = true;
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return pulled;
    }
}
