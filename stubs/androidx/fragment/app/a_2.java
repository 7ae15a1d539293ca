// Stand-in for AndroidX BackStackRecord (a FragmentTransaction), on the platform FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class a_2 {
    /** Reordering allowed. */
    public boolean p;
    private final FragmentTransaction transaction;

    public a_2(I_2 manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** op 1 adds the fragment. */
    public final void e(int containerId, r_2 fragment, String tag, int op) {
        if (op != 1) {
            throw new IllegalArgumentException("Unknown op " + op);
        }
        transaction.add(containerId, fragment, tag);
    }

    public final int d(boolean allowStateLoss) {
        transaction.setReorderingAllowed(p);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
