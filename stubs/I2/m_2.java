// Stand-in for AppCompat's AlertDialog.Builder.
package I2;

import android.content.Context;

import e.f;
import e.j_2;

public final class m_2 {
    private final Context context;
    /** The dialog's parameters (an e.f). */
    public final Object r = new f();

    public m_2(Context context) {
        this.context = context;
    }

    public j_2 a() {
        return new j_2(context, (f) r);
    }
}
