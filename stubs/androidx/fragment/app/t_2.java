// Stand-in for AndroidX FragmentHostCallback: the context a fragment is attached to.
package androidx.fragment.app;

import android.content.Context;

public final class t_2 {
    public final Context r;

    public t_2(Context r) {
        this.r = r;
    }
}
