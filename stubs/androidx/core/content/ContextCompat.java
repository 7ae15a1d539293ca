// Stand-in for AndroidX ContextCompat.getColor.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        // No pre-API 23 fallback, unlike AndroidX.
        return context.getColor(colorRes);
    }
}
