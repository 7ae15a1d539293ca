/*
 * Lists the entries of the shared EventRepository.events list, reading it for both the row count
 * and every bind. Each bind shows the cleaned name, the localized month and day and the photo. It
 * also wires a long click that refreshes the entry's data and a click that opens a date picker for
 * that row. Rows are inflated, and their views looked up, once in onCreateViewHolder.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import app.R;
import app.util.CompatUtils;

import store.EventRepository;

import util.ImageLoader;

import filter.FilterFactory;

import model.BirthdayEntry;

import androidx.recyclerview.widget.RecyclerView;

public final class EventListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Both fields are set by the owner before use. The row click listener hands them to the date
     * picker, and binding uses the context for date formatting.
     */
    public Activity activity;
    public Context context;

    // number of rows
    @Override
    public final int getItemCount() {
        return EventRepository.instance.events.size();
    }

    // fills the row at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        BirthdayEntry birthdayEntry = EventRepository.instance.events.get(position);
        TextView textView = contactViewHolder.nameView;
        String name = birthdayEntry.name;
        textView.setText(ImageLoader.cleanName(name));
        Context context = this.context;
        Calendar calendar = birthdayEntry.date;
        // Entries with no date get an empty date text instead of a formatted one.
        String dateText = calendar != null ? CompatUtils.formatLocalizedMonthDay(calendar, context) : "";
        contactViewHolder.dateView.setText(dateText);
        ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this, birthdayEntry, 0);
        View view = contactViewHolder.itemView;
        view.setOnLongClickListener(itemLongClickListener);
        // The click listener keeps the position from this bind rather than the entry itself.
        view.setOnClickListener(new AdapterItemClickListener(this, position));
        Uri uri = birthdayEntry.photo;
        ImageView imageView = contactViewHolder.photoView;
        if (uri != null) {
            imageView.setImageURI(uri);
        } else {
            // The default image also overwrites a photo left behind by an earlier bind of this
            // reused holder.
            imageView.setImageResource(R.drawable.ic_buddy_round);
        }
    }

    // creates a row holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vbirthdaylay, viewGroup, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        contactViewHolder.nameView = (TextView) view.findViewById(R.id.item_name);
        contactViewHolder.dateView = (TextView) view.findViewById(R.id.birth_date1);
        contactViewHolder.photoView = (ImageView) view.findViewById(R.id.item_photo);
        return contactViewHolder;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Returns a new FilterFactory with kind 1 on every call, where ContactListAdapter uses
        // kind 2.
        return new FilterFactory(this, 1);
    }
}
