package app.state;

/** The empty saved state: stands for "no parent state". */
public final class EmptyState extends BaseSavedState {
}
