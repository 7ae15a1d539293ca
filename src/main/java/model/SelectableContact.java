package model;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * A device account: name is the account name, subtitle the account type, photo its icon or null.
 * Two objects for the same account are equal, so a reloaded list still matches earlier choices.
 */
public final class SelectableContact {
    public final String name;
    public final String subtitle;
    public final Drawable photo;

    public SelectableContact(String name, String subtitle, Drawable photo) {
        this.name = name;
        this.subtitle = subtitle;
        this.photo = photo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectableContact && Objects.equals(name, ((SelectableContact) o).name)
                && Objects.equals(subtitle, ((SelectableContact) o).subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, subtitle);
    }
}
