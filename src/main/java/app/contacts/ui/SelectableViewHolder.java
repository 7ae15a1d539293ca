package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import r0.Z_2;

/**
 * Views stay null until SelectableListAdapter creates the row for any kind other than 0.
 */
public final class SelectableViewHolder extends Z_2 {
    public TextView nameView;
    public ImageView photoView;
    public RadioButton radioButton;
    public TextView subtitleView;

    public SelectableViewHolder(View view) {
        super(view);
    }
}
