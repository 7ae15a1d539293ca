// Stand-in for Joda-Time DateTimeUtils.
package time;

import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeUtils {
    /** Shared cache of time-zone names; empty until someone fills it. */
    public static final AtomicReference<Map<String, ZoneId>> cache = new AtomicReference<>();

    private TimeUtils() {
    }
}
