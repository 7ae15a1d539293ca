// Stand-in for AndroidX Fragment, on the platform android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r_2 extends Fragment {
    /** Set by the lifecycle callbacks (the "called super" flag). */
    public boolean S;
    public I_2 H;
    public t_2 I;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        I = new t_2(context);
        H = new I_2(getFragmentManager());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        I = null;
        H = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return y(inflater, container, bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        D();
    }

    @Override
    public final void onPause() {
        super.onPause();
        C();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        E(bundle);
    }

    public View y(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    public void D() {
        S = true;
    }

    public void C() {
        S = true;
    }

    public void E(Bundle bundle) {
        S = true;
    }

    public final Activity h() {
        return getActivity();
    }

    public final Context j() {
        return I == null ? null : I.r;
    }

    public final Context M() {
        Context context = j();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources m() {
        return M().getResources();
    }

    public final String n(int id) {
        return m().getString(id);
    }

    public final void Q(Bundle arguments) {
        setArguments(arguments);
    }

    public final void R(r_2 target) {
        setTargetFragment(target, 0);
    }
}
