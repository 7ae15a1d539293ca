package state;

import java.util.Calendar;

import model.BirthdayEntry;
import model.RadioOption;
import model.SelectableContact;

/** Choices shared between the dialogs and their list adapters. */
public final class SelectionState {
    /** Date picked in the birthday date dialog and the row it belongs to (-1 for none). */
    public static Calendar selectedDate;
    public static int selectedIndex = -1;
    /** The contact being created in the editor and the account chosen for it. */
    public static BirthdayEntry currentEntry;
    public static SelectableContact selectedContact;
    public static int selectedContactPosition;
    /** The option chosen in a settings help list. */
    public static RadioOption selectedOption;
    public static int selectedOptionPosition;

    private SelectionState() {
    }

    /** Clears the date dialog's choice. */
    public static void reset() {
        selectedDate = null;
        selectedIndex = -1;
    }
}
