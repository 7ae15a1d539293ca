package refresh;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashSet;

import app.util.CompatUtils;

import model.BirthdayEntry;

import store.BirthdayStore;

/** Reads and writes the birthday events of the phone's contacts. */
public final class BirthdayDataRefresher {
    /** Selection of birthday event rows; its arguments are BIRTHDAY_ARGS. */
    private static final String BIRTHDAY = Data.MIMETYPE + "=? AND " + Event.TYPE + "=?";
    private static final String[] BIRTHDAY_ARGS = {Event.CONTENT_ITEM_TYPE, String.valueOf(Event.TYPE_BIRTHDAY)};

    private BirthdayDataRefresher() {
    }

    /** Fills BirthdayStore items and entries with every contact's birthday, replacing what they held. */
    public static void refreshData(Context context) {
        fill(load(context));
    }

    /** Replaces BirthdayStore items and entries with the list. */
    public static void fill(ArrayList<BirthdayEntry> list) {
        BirthdayStore.instance.clear();
        BirthdayStore.instance.items.addAll(list);
        BirthdayStore.instance.entries.addAll(list);
    }

    /**
     * Reads the first readable birthday of each contact, with days left and upcoming age, sorted by
     * days left. Rows whose date cannot be read are skipped.
     */
    public static ArrayList<BirthdayEntry> load(Context context) {
        ArrayList<BirthdayEntry> list = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        String[] projection = {Data.CONTACT_ID, Data.DISPLAY_NAME, Event.START_DATE, Data.PHOTO_URI};
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, projection, BIRTHDAY, BIRTHDAY_ARGS, null)) {
            while (c != null && c.moveToNext()) {
                Calendar date = parse(c.getString(2));
                if (date == null || !seen.add(c.getString(0))) {
                    continue;
                }
                BirthdayEntry entry = new BirthdayEntry(c.getString(0), c.getString(1), date, -1, -1, uri(c.getString(3)));
                count(entry);
                list.add(entry);
            }
        }
        list.sort(Comparator.comparingInt(e -> e.daysLeft));
        return list;
    }

    /** Adds a birthday event on the contact's first raw contact; true on success. */
    public static boolean saveBirthday(Context context, BirthdayEntry entry, Calendar date) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                RawContacts.CONTACT_ID + "=?", new String[]{entry.id}, null)) {
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, c.getLong(0));
            values.put(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
            values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
            values.put(Event.START_DATE, CompatUtils.formatDateOptionalYear(date));
            return resolver.insert(Data.CONTENT_URI, values) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the contact's birthday events; true when any was deleted. */
    public static boolean removeBirthday(Context context, BirthdayEntry entry) {
        try {
            return context.getContentResolver().delete(Data.CONTENT_URI, Data.CONTACT_ID + "=? AND " + BIRTHDAY,
                    new String[]{entry.id, BIRTHDAY_ARGS[0], BIRTHDAY_ARGS[1]}) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the contact's birthday again into entry.date (null when it has none), and for a date
     * its days left and upcoming age, as load() computes them.
     */
    public static void refresh(Context context, BirthdayEntry entry) {
        entry.date = birthday(context, entry.id);
        if (entry.date != null) {
            count(entry);
        }
    }

    /** Sets the entry's days left until its next birthday and its age on that day. */
    private static void count(BirthdayEntry entry) {
        Calendar next = CompatUtils.getNextBirthdayDate(entry.date);
        entry.daysLeft = CompatUtils.daysBetween(Calendar.getInstance(), next);
        entry.age = CompatUtils.yearsBetween(entry.date, next);
    }

    /** The contact's first readable birthday, or null. */
    public static Calendar birthday(Context context, String contactId) {
        try (Cursor c = context.getContentResolver().query(Data.CONTENT_URI, new String[]{Event.START_DATE},
                Data.CONTACT_ID + "=? AND " + BIRTHDAY, new String[]{contactId, BIRTHDAY_ARGS[0], BIRTHDAY_ARGS[1]}, null)) {
            while (c != null && c.moveToNext()) {
                Calendar date = parse(c.getString(0));
                if (date != null) {
                    // "--MM-dd" parses as year 0 (1 BC); the editor writes and compares year 1 AD
                    date.set(Calendar.ERA, GregorianCalendar.AD);
                    return date;
                }
            }
        }
        return null;
    }

    /** "yyyy-MM-dd" or year-less "--MM-dd" (year 1), or null when it cannot be read. */
    private static Calendar parse(String startDate) {
        try {
            return CompatUtils.parseDateZeroBasedMonth(startDate);
        } catch (Exception e) {
            return null;
        }
    }

    public static Uri uri(String text) {
        return text == null ? null : Uri.parse(text);
    }
}
