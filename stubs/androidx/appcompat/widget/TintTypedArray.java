// Stand-in for AppCompat's TintTypedArray.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TintTypedArray {
    /** The wrapped TypedArray. */
    public final Object mWrapped;

    private TintTypedArray(TypedArray array) {
        this.mWrapped = array;
    }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return new TintTypedArray(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public ColorStateList getColorStateList(int index) {
        // Reads the color straight from the TypedArray, while AppCompat's version loads a
        // referenced color resource through AppCompatResources.
        return ((TypedArray) mWrapped).getColorStateList(index);
    }

    public void recycle() {
        ((TypedArray) mWrapped).recycle();
    }
}
