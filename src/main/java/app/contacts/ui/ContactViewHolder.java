package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.Z_2;

/**
 * Views stay null until EventListAdapter's row creator assigns them.
 */
public final class ContactViewHolder extends Z_2 {
    public TextView dateView;
    public TextView nameView;
    public ImageView photoView;

    public ContactViewHolder(View view) {
        super(view);
    }
}
