// Stand-in for AppCompat's TintTypedArray.
package P0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class m_2 {
    /** The wrapped TypedArray. */
    public final Object c_2;

    private m_2(TypedArray array) {
        this.c_2 = array;
    }

    public static m_2 s(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return new m_2(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public ColorStateList m(int index) {
        return ((TypedArray) c_2).getColorStateList(index);
    }

    public void v() {
        ((TypedArray) c_2).recycle();
    }
}
