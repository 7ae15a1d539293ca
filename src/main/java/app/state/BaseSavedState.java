/*
 * Base for saved view state that carries a parent state through a Parcel, using the shared EMPTY
 * instance in place of a missing parent. Unparcelling turns a null parent into EMPTY. The
 * Parcelable constructor rejects null and stores EMPTY as null.
 */
package app.state;

import parcel.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptyState EMPTY = new EmptyState();
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new StateCreator(2);
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public BaseSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState == null ? EMPTY : superState;
    }

    public BaseSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // E.g. passing EMPTY gives a state whose superState is null, which writeToParcel then
        // writes out as null.
        this.superState = superState == EMPTY ? null : superState;
    }
}
