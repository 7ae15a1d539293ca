// Stand-in for AppCompat's TintInfo.
package l;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class h1_2 {
    public ColorStateList a;
    public PorterDuff.Mode b;
    /** Whether b (mode) and a (list) are set. */
    public boolean c;
    public boolean d;
}
