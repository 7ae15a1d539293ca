/*
 * Opens the system contact screen for one birthday entry. It starts a VIEW intent from the
 * adapter's context, whose URI is the contacts content URI with the entry's id appended.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import model.BirthdayEntry;

public final class ContactOpenClickListener implements View.OnClickListener {
    public final ContactListAdapter adapter;
    public final BirthdayEntry item;

    public ContactOpenClickListener(ContactListAdapter contactListAdapter, BirthdayEntry birthdayEntry) {
        this.adapter = contactListAdapter;
        this.item = birthdayEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.adapter.context;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(this.item.id)));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(2131886151) + " '" + this.item.name + "' " + context.getResources().getString(2131886298), Toast.LENGTH_SHORT).show();
        }
    }
}
