// Stand-in for AndroidX BackStackRecord (a FragmentTransaction), on the platform FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class BackStackRecord {
    public boolean mReorderingAllowed;
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** op 1 (OP_ADD) adds the fragment. */
    public final void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        // Accepts only OP_ADD, while AndroidX's doAddOp records any op code without checking it.
        if (op != 1) {
            throw new IllegalArgumentException("Unknown op " + op);
        }
        transaction.add(containerViewId, fragment, tag);
    }

    public final int commitInternal(boolean allowStateLoss) {
        transaction.setReorderingAllowed(mReorderingAllowed);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
