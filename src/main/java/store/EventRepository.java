package store;

import java.util.ArrayList;

import model.BirthdayEntry;

/** The editor's contact list: items holds every contact, events the shown (filtered) ones. */
public final class EventRepository {
    public static final EventRepository instance = new EventRepository();

    public final ArrayList<BirthdayEntry> items = new ArrayList<>();
    public final ArrayList<BirthdayEntry> events = new ArrayList<>();
}
