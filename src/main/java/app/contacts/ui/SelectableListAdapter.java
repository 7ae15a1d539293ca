/*
 * Shows every contact in the shared SelectedContacts.contacts list in one of two modes chosen by
 * kind. Kind 0 gives each row a check box for picking many contacts, tracked in
 * SelectedContacts.selected through CheckBoxClickListener. Any other kind gives each row a radio
 * button for picking one contact, whose position lives in SelectionState.selectedContactPosition
 * and changes through SelectionClickListener. Creating and binding switch on the same kind, so
 * each holder cast matches the holder made for that mode.
 */
package app.contacts.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.R;

import store.SelectedContacts;

import state.SelectionState;

import model.SelectableContact;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectableListAdapter extends RecyclerView.Adapter {
    /**
     * 0 for check-box rows and any other value for radio rows; the value is fixed for the
     * adapter's life.
     */
    public final int kind;

    public SelectableListAdapter(int kind) {
        this.kind = kind;
    }

    // number of rows
    @Override
    public final int getItemCount() {
        // Both modes count the same contacts list.
        switch (this.kind) {
            case 0:
                return SelectedContacts.instance.contacts.size();
            default:
                return SelectedContacts.instance.contacts.size();
        }
    }

    // fills the row at the given position: kind 0 with a check box, any other kind with a radio button
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                ContactRowViewHolder contactRowViewHolder = (ContactRowViewHolder) viewHolder;
                SelectedContacts selectedContacts = SelectedContacts.instance;
                SelectableContact selectableContact = selectedContacts.contacts.get(i);
                contactRowViewHolder.nameView.setText(selectableContact.name);
                contactRowViewHolder.subtitleView.setText(selectableContact.subtitle);
                Drawable drawable = selectableContact.photo;
                ImageView imageView = contactRowViewHolder.photoView;
                if (drawable == null) {
                    imageView.setImageResource(R.drawable.ic_contact_picture_holo_light);
                } else {
                    imageView.setImageDrawable(drawable);
                }
                View view = contactRowViewHolder.itemView;
                // The check box is looked up on each bind instead of being kept in the holder.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.importSelectCheck);
                // A box is checked when the contact is not in the selected list, e.g. a contact
                // held in selected shows an empty box.
                checkBox.setChecked(!selectedContacts.isSelected(selectableContact));
                // Two listeners share the box. The row listener (kind 0) toggles the box itself,
                // and the box listener (kind 1) reads the state that the box click has already
                // set.
                view.setOnClickListener(new CheckBoxClickListener(this, checkBox, selectableContact, 0));
                checkBox.setOnClickListener(new CheckBoxClickListener(this, checkBox, selectableContact, 1));
                return;
            default:
                SelectableViewHolder selectableViewHolder = (SelectableViewHolder) viewHolder;
                // One-element array holding the selected position as of this bind; the click
                // listener reads the current one when clicked.
                int[] selectedPosition = {SelectionState.selectedContactPosition};
                SelectableContact contact = SelectedContacts.instance.contacts.get(i);
                selectableViewHolder.nameView.setText(contact.name);
                selectableViewHolder.subtitleView.setText(contact.subtitle);
                Drawable photo = contact.photo;
                ImageView photoView = selectableViewHolder.photoView;
                if (photo == null) {
                    photoView.setImageResource(R.drawable.ic_contact_picture_holo_light);
                } else {
                    photoView.setImageDrawable(photo);
                }
                if (selectedPosition[0] == i) {
                    selectableViewHolder.radioButton.setChecked(true);
                    // Binding the chosen row also stores its contact in
                    // SelectionState.selectedContact, so that field follows the position once the
                    // row is shown.
                    SelectionState.selectedContact = contact;
                } else {
                    // Reused holders are unchecked explicitly so that an earlier row's check does
                    // not linger.
                    selectableViewHolder.radioButton.setChecked(false);
                }
                selectableViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, selectedPosition, i, 1));
                return;
        }
    }

    // creates a row holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                // Both layouts use the same ids for name, subtitle and photo; only the radio
                // layout also has a radio button to look up.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492922, viewGroup, false);
                ContactRowViewHolder contactRowViewHolder = new ContactRowViewHolder(view);
                contactRowViewHolder.nameView = (TextView) view.findViewById(2131296307);
                contactRowViewHolder.subtitleView = (TextView) view.findViewById(2131296305);
                contactRowViewHolder.photoView = (ImageView) view.findViewById(2131296304);
                return contactRowViewHolder;
            default:
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131492919, viewGroup, false);
                SelectableViewHolder selectableViewHolder = new SelectableViewHolder(itemView);
                selectableViewHolder.nameView = (TextView) itemView.findViewById(2131296307);
                selectableViewHolder.subtitleView = (TextView) itemView.findViewById(2131296305);
                selectableViewHolder.photoView = (ImageView) itemView.findViewById(2131296304);
                selectableViewHolder.radioButton = (RadioButton) itemView.findViewById(2131296306);
                return selectableViewHolder;
        }
    }
}
