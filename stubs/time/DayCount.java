// Stand-in for Joda-Time Days.
package time;

import period.SingleFieldPeriod;

public final class DayCount extends SingleFieldPeriod {
    public static final DayCount ZERO = new DayCount(0);
    public static final DayCount ONE = new DayCount(1);
    public static final DayCount TWO = new DayCount(2);
    public static final DayCount THREE = new DayCount(3);
    public static final DayCount FOUR = new DayCount(4);
    public static final DayCount FIVE = new DayCount(5);
    public static final DayCount SIX = new DayCount(6);
    public static final DayCount SEVEN = new DayCount(7);
    public static final DayCount MIN_VALUE = new DayCount(Integer.MIN_VALUE);
    public static final DayCount MAX_VALUE = new DayCount(Integer.MAX_VALUE);

    /**
     * Public here; Joda's is private, and Days.days reuses these constants.
     */
    public DayCount(int days) {
        super(days);
    }
}
