// Stand-in for AppCompat's AppCompatDrawableManager.tintDrawable.
package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.util.Log;

public final class AppCompatDrawableManager {
    /** Applies the tint to the drawable; with neither list nor mode set, clears it. */
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (drawable.mutate() != drawable) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }
        drawable.setTintList(tint.mHasTintList ? tint.mTintList : null);
        if (tint.mHasTintMode) {
            drawable.setTintMode(tint.mTintMode);
        }
        drawable.setState(state);
    }
}
