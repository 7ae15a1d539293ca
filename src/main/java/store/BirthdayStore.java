package store;

import java.util.ArrayList;

import model.BirthdayEntry;

/** The birthday list: items holds every loaded birthday, entries the shown (filtered) ones. */
public final class BirthdayStore {
    public static final BirthdayStore instance = new BirthdayStore();

    public final ArrayList<BirthdayEntry> items = new ArrayList<>();
    public final ArrayList<BirthdayEntry> entries = new ArrayList<>();

    public void clear() {
        items.clear();
        entries.clear();
    }

    public BirthdayEntry getEntry(int i) {
        return entries.get(i);
    }
}
