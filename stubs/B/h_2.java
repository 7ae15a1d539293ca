// Stand-in for AndroidX ContextCompat.getColor.
package B;

import android.content.Context;

public final class h_2 {
    private h_2() {
    }

    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
