package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import r0.Z_2;

/**
 * Views stay null until RadioOptionAdapter creates the row and assigns them.
 */
public final class RadioRowViewHolder extends Z_2 {
    public TextView nameView;
    public ImageView photoView;
    public RadioButton radioButton;

    public RadioRowViewHolder(View view) {
        super(view);
    }
}
