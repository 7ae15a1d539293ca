// Stand-in for Joda-Time Chronology.
package time;

public abstract class CalendarSystem {
    /** The days field of this calendar system. */
    public abstract DayField days();

    public interface DayField {
        /** Whole days from startMillis to endMillis, truncated toward zero. */
        int difference(long endMillis, long startMillis);
    }
}
