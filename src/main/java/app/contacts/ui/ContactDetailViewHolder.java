/*
 * Holds the views of one ContactListAdapter birthday row, looked up once from the inflated row
 * layout so that binding does not search the view tree again.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so that binding can read the adapter's context when it picks the text colour of the day
     * badge.
     */
    public final ContactListAdapter adapter;
    public final TextView badgeView;
    public final TextView countView;
    public final TextView dateView;
    public final TextView labelView;
    public final TextView nameView;
    public final ImageView photoView;

    public ContactDetailViewHolder(ContactListAdapter contactListAdapter, View view) {
        super(view);
        this.adapter = contactListAdapter;
        this.nameView = (TextView) view.findViewById(R.id.item_name);
        this.dateView = (TextView) view.findViewById(R.id.birth_date1);
        this.badgeView = (TextView) view.findViewById(R.id.days_label_view);
        this.countView = (TextView) view.findViewById(R.id.age_view);
        this.labelView = (TextView) view.findViewById(R.id.age_label_view);
        this.photoView = (ImageView) view.findViewById(R.id.item_photo);
    }
}
