// Stand-in for Joda-Time DateTimeFormatter.
package format;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import time.ParsedDateTime;

public final class DateParser {
    private final DateTimeFormatter formatter;

    DateParser(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public ParsedDateTime parse(String text) {
        // Text with no year throws here, while Joda assumes 2000.
        return new ParsedDateTime(LocalDate.parse(text, formatter));
    }
}
