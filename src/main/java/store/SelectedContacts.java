package store;

import java.util.ArrayList;

import model.SelectableContact;

/** The device's accounts (contacts) and those hidden from the editor list (selected). */
public final class SelectedContacts {
    public static final SelectedContacts instance = new SelectedContacts();

    public final ArrayList<SelectableContact> contacts = new ArrayList<>();
    public final ArrayList<SelectableContact> selected = new ArrayList<>();

    /** True when the account (same name and type) is hidden. */
    public boolean isSelected(SelectableContact contact) {
        return selected.contains(contact);
    }
}
