// Stand-in for the device's Contacts provider (authority com.android.contacts), which Robolectric lacks.
package contacts;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Contacts, raw contacts and their data rows in an in-memory SQLite database. Data is queried
 * (and its rows picked for update/delete) through a view joining each row to its contact.
 */
public class FakeContactsProvider extends ContentProvider {

    private static final int DATA = 1, RAW_CONTACTS = 2, CONTACTS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the three bare collection URIs match, so a URI with an appended row id throws
        // IllegalArgumentException here, though the real provider accepts such URIs.
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, photo_uri TEXT)");
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
                db.execSQL("CREATE VIEW data_view AS SELECT data._id AS _id, contact_id, raw_contact_id, mimetype, data1, data2,"
                        + " display_name, photo_uri, account_type, account_name FROM data"
                        + " JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id JOIN contacts ON contacts._id = raw_contacts.contact_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case DATA:
                return "data_view";
            case RAW_CONTACTS:
                return "raw_contacts";
            case CONTACTS:
                return "contacts";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                ContentValues raw = new ContentValues(values);
                // Each new raw contact gets a contact of its own, whereas the real provider may
                // join it to an existing contact.
                raw.put(RawContacts.CONTACT_ID, db.insert("contacts", "display_name", new ContentValues()));
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI, db.insert("raw_contacts", null, raw));
            }
            case DATA: {
                long id = db.insert("data", null, values);
                // The contact's display name follows only a structured name inserted here;
                // updating or deleting data rows leaves it unchanged, whereas the real provider
                // recomputes it.
                if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
                    db.execSQL("UPDATE contacts SET display_name = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                            new Object[]{values.getAsString(StructuredName.DISPLAY_NAME), values.getAsLong(Data.RAW_CONTACT_ID)});
                }
                return ContentUris.withAppendedId(Data.CONTENT_URI, id);
            }
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
    }

    /** Data rows are chosen by a selection over the joined view, as the real provider allows. */
    private static String dataRows(Uri uri, String selection) {
        if (MATCHER.match(uri) != DATA) {
            throw new IllegalArgumentException("Cannot change " + uri);
        }
        return "_id IN (SELECT _id FROM data_view" + (selection == null ? "" : " WHERE " + selection) + ")";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only data rows can be updated or deleted here; raw_contacts and contacts URIs throw,
        // though the real provider allows both.
        return helper.getWritableDatabase().update("data", values, dataRows(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("data", dataRows(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI, unlike the real provider.
        return null;
    }

    /**
     * Adds the people of a CSV ("name,birthday,account_type,account_name" per line; birthday
     * yyyy-MM-dd, --MM-dd or empty; '#' starts a comment line) the way the app creates contacts.
     */
    public static void seed(ContentResolver resolver, Reader csv) throws Exception {
        BufferedReader reader = new BufferedReader(csv);
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", -1);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, f.length > 2 ? f[2].trim() : null)
                    .withValue(RawContacts.ACCOUNT_NAME, f.length > 3 ? f[3].trim() : null).build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, f[0].trim()).build());
            if (f.length > 1 && !f[1].trim().isEmpty()) {
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE).withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
                        .withValue(Event.START_DATE, f[1].trim()).build());
            }
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        }
    }
}
