// Stand-in for Joda-Time LocalDate.
package time;

import chrono.IsoCalendar;

public final class LocalDay {
    public final CalendarSystem chronology;
    /** Epoch millis of this date at midnight UTC. */
    public final long localMillis;

    public LocalDay(ParsedDateTime dateTime) {
        this.chronology = IsoCalendar.getDefault();
        this.localMillis = dateTime.date.toEpochDay() * 86_400_000L;
    }
}
