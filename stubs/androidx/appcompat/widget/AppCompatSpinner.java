// Stand-in for AppCompat's AppCompatSpinner (getPopupContext() is the platform's) and its SpinnerPopup.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {
    public AppCompatSpinner(Context context, AttributeSet attrs) {
        // Only the platform Spinner setup runs here, unlike AppCompat's, which also adds
        // background tinting and its own popup.
        super(context, attrs);
    }

    public interface SpinnerPopup {
        boolean isShowing();

        void setHorizontalOffset(int offset);

        int getHorizontalOffset();

        void dismiss();

        void show(int textDirection, int textAlignment);

        int getVerticalOffset();

        Drawable getBackground();

        CharSequence getHintText();

        void setPromptText(CharSequence title);

        void setBackgroundDrawable(Drawable background);

        void setVerticalOffset(int offset);

        void setAdapter(ListAdapter adapter);

        void setHorizontalOriginalOffset(int offset);
    }
}
