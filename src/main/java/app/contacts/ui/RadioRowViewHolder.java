/*
 * Holder for a RadioOptionAdapter row. Its name, icon and radio button fields are null until that
 * adapter's onCreateViewHolder sets them.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioRowViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView photoView;
    public RadioButton radioButton;

    public RadioRowViewHolder(View view) {
        super(view);
    }
}
