// Stand-in for AndroidX core-ktx View.allViews (the sequence block that walks a view tree).
package views;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public final class ViewTreeWalker {
    private final ArrayDeque<View> pending = new ArrayDeque<>();

    /** continuation is the library's coroutine argument and is not used here. */
    public ViewTreeWalker(View root, Object continuation) {
        pending.push(root);
    }

    /** The next view depth-first (root first, then each child's subtree in order), or null when done. */
    public View next() {
        View view = pending.poll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                pending.push(group.getChildAt(i));
            }
        }
        return view;
    }
}
