package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import r0.Z_2;

/**
 * Views stay null until SelectableListAdapter creates the row with kind 0.
 */
public final class ContactRowViewHolder extends Z_2 {
    public TextView nameView;
    public ImageView photoView;
    public TextView subtitleView;

    public ContactRowViewHolder(View view) {
        super(view);
    }
}
