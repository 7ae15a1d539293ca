/*
 * Shows every entry of the shared BirthdayStore.entries list as a row, and reads that list
 * directly for both the count and each bind, so changes to it have to be announced to this
 * adapter. Each bind writes the name, the localized month and day, a days-left badge, an age with
 * its label and a photo. It also attaches a click listener that opens the contact and a long-click
 * listener that refreshes the entry's data. Filtering goes through FilterFactory with kind 2.
 */
package app.contacts.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import prefs.PreferenceKeys;

import app.R;
import app.util.CompatUtils;

import androidx.core.content.ContextCompat;

import util.ImageLoader;

import filter.FilterFactory;

import store.BirthdayStore;

import model.BirthdayEntry;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Must be set by the owner before any row is bound, since binding uses it for formatting,
     * colours, resources and preferences.
     */
    public Context context;

    // number of rows
    @Override
    public final int getItemCount() {
        return BirthdayStore.instance.entries.size();
    }

    // fills the row at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactDetailViewHolder contactDetailViewHolder = (ContactDetailViewHolder) holder;
        BirthdayEntry birthdayEntry = BirthdayStore.instance.entries.get(position);
        contactDetailViewHolder.nameView.setText(ImageLoader.cleanName(birthdayEntry.name));
        String dateText = CompatUtils.formatLocalizedMonthDay(birthdayEntry.date, this.context);
        contactDetailViewHolder.dateView.setText(dateText);
        // daysLeft holds the days left until the birthday; 0 means today.
        int days = birthdayEntry.daysLeft;
        String daysText = CompatUtils.formatDaysLeft(this.context, days, false);
        TextView textView = contactDetailViewHolder.badgeView;
        // Days 0 and 1 get white text on a filled circle, with today's shape for 0 and the orange
        // one for 1.
        if (days == 0 || days == 1) {
            textView.setTextColor(ContextCompat.getColor(contactDetailViewHolder.adapter.context, R.color.white));
            textView.setPadding(20, 0, 20, 0);
            textView.setBackgroundResource(days == 0 ? R.drawable.today_circle_shape : R.drawable.orange_circle_shape);
        } else {
            textView.setTextColor(ContextCompat.getColor(contactDetailViewHolder.adapter.context, R.color.textBy));
            // Holders are reused, so this case clears the background, padding and colour that an
            // earlier bind may have set.
            textView.setBackgroundResource(0);
            textView.setPadding(0, 0, 0, 0);
        }
        textView.setText(daysText);
        int age = birthdayEntry.age;
        String ageLabel;
        String ageText;
        if (age >= 0) {
            PreferenceKeys.init(this.context);
            // The age mode comes from the contactAgePref string, whose default is "upcoming"; any
            // value containing "current" switches to the current age.
            if (this.context.getSharedPreferences(PreferenceKeys.prefsName(this.context), Context.MODE_PRIVATE).getString("contactAgePref", "upcoming").contains("current")) {
                // the current age is one below the upcoming one unless the birthday is today
                int upcomingAge = birthdayEntry.age;
                // E.g. an upcoming age of 30 with 5 days left shows 29 labelled detail_age; with 0
                // days left it stays 30.
                age = birthdayEntry.daysLeft != 0 ? upcomingAge - 1 : upcomingAge;
                ageLabel = this.context.getResources().getString(R.string.detail_age);
            } else {
                ageLabel = this.context.getResources().getString(R.string.detail_turning);
            }
            // An age of 0 or less shows no number. E.g. an upcoming age of 1 in current mode with
            // days left becomes 0 and stays blank.
            ageText = age > 0 ? String.valueOf(age) : "";
        } else {
            // A negative age leaves both the number and its label blank.
            ageLabel = "";
            ageText = "";
        }
        // The label is blank whenever no number is shown. On the birthday itself the label is
        // detail_age in both modes, so upcoming mode does not say detail_turning that day.
        String labelText = age > 0 ? days == 0 ? this.context.getResources().getString(R.string.detail_age) : ageLabel : "";
        contactDetailViewHolder.countView.setText(ageText);
        contactDetailViewHolder.labelView.setText(labelText);
        Uri uri = birthdayEntry.photo;
        ImageView imageView = contactDetailViewHolder.photoView;
        // Entries without a photo URI get the default round image, which also replaces a photo
        // left behind by an earlier bind.
        if (uri != null) {
            imageView.setImageURI(uri);
        } else {
            imageView.setImageResource(R.drawable.ic_buddy_round);
        }
        // New listeners tied to this entry are made on each bind and replace those from the
        // holder's earlier row.
        ContactOpenClickListener contactOpenClickListener = new ContactOpenClickListener(this, birthdayEntry);
        View view = contactDetailViewHolder.itemView;
        view.setOnClickListener(contactOpenClickListener);
        view.setOnLongClickListener(new ItemLongClickListener(this, birthdayEntry, 1));
    }

    // creates a row holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ContactDetailViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vallbirthdaylay, viewGroup, false));
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Returns a new FilterFactory on every call.
        return new FilterFactory(this, 2);
    }
}
