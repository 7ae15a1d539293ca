/*
 * Holder for a radio-mode SelectableListAdapter row. Its name, subtitle, photo and radio button
 * fields stay null until that adapter's onCreateViewHolder fills them.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectableViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView photoView;
    public RadioButton radioButton;
    public TextView subtitleView;

    public SelectableViewHolder(View view) {
        super(view);
    }
}
