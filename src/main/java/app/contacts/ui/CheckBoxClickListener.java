/*
 * Keeps the shared SelectedContacts.selected list in step with a contact row's check box. A
 * checked box means the contact is absent from that list. SelectableListAdapter attaches two of
 * these to each row, one on the row and one on the box, and the kind tells them apart.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.CheckBox;

import store.SelectedContacts;

import model.SelectableContact;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final SelectableListAdapter adapter;
    public final CheckBox checkBox;
    /**
     * 0 for the listener on the whole row, any other value for the listener on the check box
     * itself.
     */
    public final int kind;
    public final SelectableContact selectableContact;

    public CheckBoxClickListener(SelectableListAdapter selectableListAdapter, CheckBox checkBox, SelectableContact selectableContact, int kind) {
        this.kind = kind;
        this.adapter = selectableListAdapter;
        this.checkBox = checkBox;
        this.selectableContact = selectableContact;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 is a click on the row, which toggles the box first;
        // a checked box takes the contact out of the list, an unchecked one puts it in
        switch (this.kind) {
            case 0:
                this.adapter.getClass();
                CheckBox checkBox = this.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                boolean isChecked = checkBox.isChecked();
                SelectableContact selectableContact = this.selectableContact;
                // E.g. a row click on an unchecked box checks it, so the contact is taken out of
                // selected.
                if (isChecked) {
                    SelectedContacts.instance.selected.remove(selectableContact);
                    break;
                } else {
                    SelectedContacts selectedContacts = SelectedContacts.instance;
                    // The isSelected check stops the contact from being added a second time when
                    // the list already holds it.
                    if (!selectedContacts.isSelected(selectableContact)) {
                        selectedContacts.selected.add(selectableContact);
                        break;
                    }
                }
                break;
            default:
                this.adapter.getClass();
                // A click on the box has already toggled it before this runs, because
                // CompoundButton toggles before calling its listener, so the new state is read
                // without toggling again.
                if (this.checkBox.isChecked()) {
                    SelectedContacts.instance.selected.remove(this.selectableContact);
                    break;
                } else {
                    SelectedContacts selection = SelectedContacts.instance;
                    SelectableContact contact = this.selectableContact;
                    if (!selection.isSelected(contact)) {
                        selection.selected.add(contact);
                        break;
                    }
                }
                break;
        }
    }
}
