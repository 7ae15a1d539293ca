// Stand-in for AndroidX AbsSavedState.CREATOR.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.BaseSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<BaseSavedState> {
    /** kind is the library's class tag and has no effect here. */
    public StateCreator(int kind) {
    }

    @Override
    public BaseSavedState createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    /** Only the empty state can be unparcelled here: its written super state is null. */
    @Override
    @SuppressWarnings("deprecation")
    public BaseSavedState createFromParcel(Parcel source, ClassLoader loader) {
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY;
    }

    @Override
    public BaseSavedState[] newArray(int size) {
        return new BaseSavedState[size];
    }
}
