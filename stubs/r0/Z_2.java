// Stand-in for AndroidX RecyclerView.ViewHolder.
package r0;

import android.view.View;

public abstract class Z_2 {
    /** The row's view. */
    public final View a;

    public Z_2(View itemView) {
        this.a = itemView;
    }
}
