// Stand-in for AppCompat's TintInfo.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    // AppCompat's mTintList, mTintMode, mHasTintMode and mHasTintList; the given code still reads a to d.
    public ColorStateList a;
    public PorterDuff.Mode b;
    /** Whether b (mode) and a (list) are set. */
    public boolean c;
    public boolean d;
}
