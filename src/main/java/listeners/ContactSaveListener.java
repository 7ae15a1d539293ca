/*
 * Handles the positive button of the date dialog. It builds a date from the picker, stores it in
 * the shared current entry, and inserts a new contact with a name and a birthday event through one
 * batch of content provider operations. The raw contact row is inserted first, and the name and
 * event rows point back to it by batch index 0. After the batch, whether it succeeds or fails, a
 * toast is shown, widgets are updated and the editor list is reloaded through loadIfNeeded.
 */
package listeners;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Toast;

import app.util.CompatUtils;

import com.seltetra.birthdays.ui.activity.EditorActivity;

import util.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import model.BirthdayEntry;
import model.SelectableContact;

import state.SelectionState;

public final class ContactSaveListener implements DialogInterface.OnClickListener {

    public final EditorActivity editorActivity;
    public final DatePicker datePicker;
    public final CheckBox showYearCheckBox;

    public ContactSaveListener(CheckBox checkBox, DatePicker datePicker, EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
        this.datePicker = datePicker;
        this.showYearCheckBox = checkBox;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        EditorActivity editorActivity = this.editorActivity;
        // Resets currentDialog to -1 and empties lastDate, as the dialog listeners do when a
        // dialog closes.
        editorActivity.currentDialog = -1;
        editorActivity.lastDate = "";
        DatePicker datePicker = this.datePicker;
        int year = datePicker.getYear();
        // With the year box unchecked, year 1 replaces the picked year: picking 1990-05-14 stores
        // 0001-05-14 in the entry.
        if (!this.showYearCheckBox.isChecked()) {
            year = 1;
        }
        int month = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        Calendar instance = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so no shift is needed. Time of day and
        // the other fields keep the current time.
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SelectionState.currentEntry.date = instance;
        ArrayList arrayList = new ArrayList();
        SelectableContact selectableContact = SelectionState.selectedContact;
        // Account type and name come from the selected contact's subtitle and name; with no
        // selection, both are null.
        String accountType = selectableContact != null ? selectableContact.subtitle : null;
        String accountName = selectableContact != null ? selectableContact.name : null;
        String nameMimeType = "vnd.android.cursor.item/name";
        ContentProviderOperation.Builder rawContactInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", accountType).withValue("account_name", accountName);
        BirthdayEntry birthdayEntry = SelectionState.currentEntry;
        arrayList.add(rawContactInsert.build());
        Uri uri = ContactsContract.Data.CONTENT_URI;
        // withValueBackReference fills raw_contact_id from the result of operation 0, the raw
        // contact insert, so the order of the adds matters.
        arrayList.add(ContentProviderOperation.newInsert(uri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", nameMimeType).withValue("data1", birthdayEntry.name).build());
        // data2 = 3 is the event type ContactsContract uses for a birthday, and data1 holds the
        // formatted date of the entry.
        arrayList.add(ContentProviderOperation.newInsert(uri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data2", 3).withValue("data1", CompatUtils.formatDateOptionalYear(birthdayEntry.date)).build());
        int count = 0;
        try {
            // applyBatch returns one result per operation, so a successful batch gives a count of
            // 3.
            count = editorActivity.getContentResolver().applyBatch("com.android.contacts", arrayList).length;
        } catch (RemoteException | OperationApplicationException e) {
            // On failure the error toast is shown, and widgets and the list are still refreshed
            // before returning.
            Toast.makeText(editorActivity, editorActivity.getResources().getString(2131886172), Toast.LENGTH_SHORT).show();
            ImageLoader.updateWidgets(editorActivity.getApplicationContext(), editorActivity);
            editorActivity.loadIfNeeded();
            return;
        }
        // A positive count shows the entry name followed by the success string; a count of zero
        // falls back to the same error string as the catch.
        String resources = count > 0 ? birthdayEntry.name + " " + editorActivity.getResources().getString(2131886109) : editorActivity.getResources().getString(2131886172);
        Toast.makeText(editorActivity, resources, Toast.LENGTH_SHORT).show();
        ImageLoader.updateWidgets(editorActivity.getApplicationContext(), editorActivity);
        editorActivity.loadIfNeeded();
    }
}
