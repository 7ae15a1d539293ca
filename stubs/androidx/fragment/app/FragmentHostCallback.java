// Stand-in for AndroidX FragmentHostCallback: the context a fragment is attached to.
package androidx.fragment.app;

import android.content.Context;

public final class FragmentHostCallback {
    public final Context mContext;

    public FragmentHostCallback(Context context) {
        this.mContext = context;
    }
}
