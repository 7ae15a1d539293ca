// Stand-in for Joda-Time DateTime (as a date parser returns it).
package time;

import java.time.LocalDate;

public final class ParsedDateTime {
    public final LocalDate date;

    public ParsedDateTime(LocalDate date) {
        this.date = date;
    }
}
