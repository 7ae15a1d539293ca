// Stand-in for AndroidX DividerItemDecoration.
package recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class DividerDecoration {
    public Drawable divider;

    /** Starts with the theme's list divider. */
    public DividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }
}
