// Stand-in for Joda-Time ISOChronology.
package chrono;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import time.CalendarSystem;

public final class IsoCalendar extends CalendarSystem {
    private static final IsoCalendar DEFAULT = new IsoCalendar();

    public static IsoCalendar getDefault() {
        return DEFAULT;
    }

    @Override
    public DayField days() {
        return (endMillis, startMillis) -> Math.toIntExact(
                ChronoUnit.DAYS.between(Instant.ofEpochMilli(startMillis), Instant.ofEpochMilli(endMillis)));
    }
}
