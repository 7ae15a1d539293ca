/*
 * Holder for an EventListAdapter row. Its name, date and photo fields stay null until that
 * adapter's onCreateViewHolder assigns them.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView nameView;
    public ImageView photoView;

    public ContactViewHolder(View view) {
        super(view);
    }
}
