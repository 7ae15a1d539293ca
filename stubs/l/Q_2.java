// Stand-in for AppCompat's AppCompatSpinner.SpinnerPopup.
package l;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface Q_2 {
    boolean a();

    void b(int offset);

    int d();

    void dismiss();

    void e(int textDirection, int textAlignment);

    int g();

    Drawable h();

    CharSequence i();

    void k(CharSequence title);

    void l(Drawable background);

    void m(int offset);

    void o(ListAdapter adapter);

    void p(int offset);
}
