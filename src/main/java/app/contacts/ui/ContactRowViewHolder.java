/*
 * Holder for a check-box contact row. SelectableListAdapter fills its three view fields after
 * inflating the row, so they are null until then.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactRowViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView photoView;
    public TextView subtitleView;

    public ContactRowViewHolder(View view) {
        super(view);
    }
}
