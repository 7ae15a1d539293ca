// Stand-in for AndroidX RecyclerView.Adapter.
package r0;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class B_2 {
    /** Observers of the lists that show this adapter (RecyclerView registers them). */
    public final DataSetObservable observers = new DataSetObservable();

    /** Number of rows. */
    public abstract int a();

    /** Fills the holder's row with the item at position. */
    public abstract void f(Z_2 holder, int position);

    /** Creates a row holder. */
    public abstract Z_2 g(ViewGroup parent, int viewType);

    /** Rebinds one row; the list redraws its visible rows. */
    public final void e(int position) {
        close();
    }

    /** Rebinds all rows. */
    public final void close() {
        observers.notifyChanged();
    }
}
