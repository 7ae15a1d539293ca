// Stand-in for Joda-Time DateTimeFormat.
package format;

import java.time.format.DateTimeFormatterBuilder;
import java.util.Locale;

public final class PatternFormats {
    private PatternFormats() {
    }

    /** A parser for the pattern; lenient, so fields may have fewer digits than the pattern letters. */
    public static DateParser forPattern(String pattern) {
        return new DateParser(new DateTimeFormatterBuilder().parseLenient().appendPattern(pattern).toFormatter(Locale.ROOT));
    }
}
