/*
 * The background step gathers the account list and the contact list and returns them as a
 * two-element array. The main-thread step then replaces the shared stores with them before
 * touching any view. The execute arguments are kept in views between the two steps, so their order
 * is a contract with both onPostExecute and BirthdayLoadTask.finish.
 */
package tasks;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.seltetra.birthdays.ui.activity.EditorActivity;

import java.util.ArrayList;
import java.util.HashSet;

import model.BirthdayEntry;
import model.SelectableContact;

import refresh.BirthdayDataRefresher;

import store.EventRepository;
import store.SelectedContacts;

/**
 * Loads the editor's lists. execute(context, activity, adapter, emptyText, progressBar,
 * recyclerView, lastPos): reads the device accounts and every contact that has a raw contact
 * outside the hidden accounts, with its birthday or none, sorted by name. The results are put
 * into SelectedContacts and EventRepository on the main thread; then the pull-to-refresh stops and
 * a date dialog that was open before recreation is shown again.
 */
public final class DetailLoadTask extends AsyncTask<Object, Void, Object[]> {
    /**
     * Set in doInBackground and read in onPostExecute: index 0 is the context, index 1 the
     * EditorActivity, and indexes 2 to 6 are what finish reads.
     */
    private Object[] views;

    @Override
    protected Object[] doInBackground(Object... params) {
        views = params;
        Context context = (Context) params[0];
        ArrayList<SelectableContact> accounts = new ArrayList<>();
        AccountManager manager = AccountManager.get(context);
        AuthenticatorDescription[] types = manager.getAuthenticatorTypes();
        for (Account account : manager.getAccounts()) {
            Drawable icon = null;
            // The loop does not stop at the first match, so the last authenticator of that type
            // with a non-zero icon supplies the icon.
            for (AuthenticatorDescription type : types) {
                if (type.type.equals(account.type) && type.iconId != 0) {
                    icon = context.getPackageManager().getDrawable(type.packageName, type.iconId, null);
                }
            }
            SelectableContact contact = new SelectableContact(account.name, account.type, icon);
            // Equality compares only name and type, so the same account listed twice is kept once,
            // whatever its icon.
            if (!accounts.contains(contact)) {
                accounts.add(contact);
            }
        }
        ArrayList<BirthdayEntry> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // A SecurityException from any query discards whatever was collected, leaving an empty
        // list.
        try {
            HashSet<String> shown = new HashSet<>();
            try (Cursor c = resolver.query(RawContacts.CONTENT_URI,
                    new String[]{RawContacts.CONTACT_ID, RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE}, null, null, null)) {
                // A contact is kept if any of its raw contacts lies in a visible account. For
                // example, contact 5 with raw contacts in hidden account A and visible account B
                // is added through B's row.
                while (c != null && c.moveToNext()) {
                    // The probe has no icon, because isSelected compares only name and type.
                    if (!SelectedContacts.instance.isSelected(new SelectableContact(c.getString(1), c.getString(2), null))) {
                        shown.add(c.getString(0));
                    }
                }
            }
            try (Cursor c = resolver.query(Contacts.CONTENT_URI,
                    new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_URI}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    String id = c.getString(0);
                    if (shown.contains(id)) {
                        // birthday runs its own query per kept contact and returns null when the
                        // contact has no readable birthday.
                        list.add(new BirthdayEntry(id, c.getString(1), BirthdayDataRefresher.birthday(context, id), -1, -1,
                                BirthdayDataRefresher.uri(c.getString(2))));
                    }
                }
            }
        } catch (SecurityException e) {
            // Without contacts permission the list stays empty.
            list.clear();
        }
        // String.valueOf turns a null name into the text "null", so the sort does not throw and
        // places such rows by that text.
        list.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.name), String.valueOf(b.name)));
        return new Object[]{accounts, list};
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object[] result) {
        SelectedContacts.instance.contacts.clear();
        SelectedContacts.instance.contacts.addAll((ArrayList<SelectableContact>) result[0]);
        EventRepository.instance.items.clear();
        EventRepository.instance.events.clear();
        // Both lists get the full result, so a later filter starts from every contact.
        EventRepository.instance.items.addAll((ArrayList<BirthdayEntry>) result[1]);
        EventRepository.instance.events.addAll((ArrayList<BirthdayEntry>) result[1]);
        // Starting at index 2 skips the context and the activity. finish then reads the adapter,
        // empty text, progress bar, recycler view and last position.
        BirthdayLoadTask.finish(views, 2, EventRepository.instance.events.isEmpty());
        EditorActivity activity = (EditorActivity) views[1];
        activity.swipeRefreshLayout.setRefreshing(false);
        // Called last, after the stores are refilled and the refresh indicator has stopped.
        activity.showDateDialogAgain();
    }
}
