// Stand-in for AppCompat's AppCompatResources (drawable lookup).
package J2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class v0_2 {
    public static Drawable t(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
