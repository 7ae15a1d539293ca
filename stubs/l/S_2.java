// Stand-in for AppCompat's AppCompatSpinner (getPopupContext() is the platform's).
package l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class S_2 extends Spinner {
    public S_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
