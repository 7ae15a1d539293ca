/*
 * On a long click, refreshes one birthday entry's data through BirthdayDataRefresher, taking the
 * context from whichever adapter type the listener was made for.
 */
package app.contacts.ui;

import android.view.View;

import refresh.BirthdayDataRefresher;

import androidx.recyclerview.widget.RecyclerView;

import model.BirthdayEntry;

public final class ItemLongClickListener implements View.OnLongClickListener {
    /**
     * Use 0 only with an EventListAdapter and any other value only with a ContactListAdapter; a
     * mismatch makes the cast throw ClassCastException.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final BirthdayEntry item;

    public ItemLongClickListener(RecyclerView.Adapter adapter, BirthdayEntry item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // kind 0 belongs to EventListAdapter, any other kind to ContactListAdapter
        switch (this.kind) {
            case 0:
                BirthdayEntry birthdayEntry = this.item;
                EventListAdapter eventListAdapter = (EventListAdapter) this.adapter;
                BirthdayDataRefresher.refresh(eventListAdapter.context, birthdayEntry);
                break;
            default:
                BirthdayEntry contactEntry = this.item;
                ContactListAdapter contactListAdapter = (ContactListAdapter) this.adapter;
                BirthdayDataRefresher.refresh(contactListAdapter.context, contactEntry);
                break;
        }
        // Returning true consumes the long press, so the view does not also perform a plain click
        // for it.
        return true;
    }
}
