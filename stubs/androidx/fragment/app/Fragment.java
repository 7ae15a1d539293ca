// Stand-in for AndroidX Fragment, on the platform android.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {
    /** Set by the lifecycle callbacks (the "called super" flag). */
    public boolean mCalled;
    public FragmentManager mFragmentManager;
    public FragmentHostCallback mHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHost = new FragmentHostCallback(context);
        mFragmentManager = new FragmentManager(getFragmentManager());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
        mFragmentManager = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mCalled = true;
    }

    /** onResume without the platform's super-call check (the platform onResume is final here). */
    public void onFragmentResume() {
        mCalled = true;
    }

    /** onPause without the platform's super-call check (the platform onPause is final here). */
    public void onFragmentPause() {
        mCalled = true;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final void setTargetFragment(Fragment target) {
        setTargetFragment(target, 0);
    }
}
