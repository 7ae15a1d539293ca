// Stand-in for Material's MaterialAttributes theme attribute lookup.
package support;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class AttrResolver {
    private AttrResolver() {
    }

    /** The theme's value for attr, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** As resolve, but a missing attribute is an error naming it and the class that needs it. */
    public static TypedValue resolveOrThrow(int attr, Context context, String name) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            String attrName;
            try {
                attrName = context.getResources().getResourceName(attr);
            } catch (Resources.NotFoundException e) {
                attrName = "0x" + Integer.toHexString(attr);
            }
            throw new IllegalArgumentException(name + " needs the theme attribute " + attrName
                    + ", which the theme does not set.");
        }
        return value;
    }
}
