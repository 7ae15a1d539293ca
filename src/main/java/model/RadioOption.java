package model;

/** A row of a single-choice list: its text and icon (-1 for none). */
public final class RadioOption {
    public final String label;
    public final int iconRes;

    public RadioOption(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }
}
