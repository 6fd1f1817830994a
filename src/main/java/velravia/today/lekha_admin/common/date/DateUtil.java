/*
 * Converts strings in two fixed patterns into java.time values through one strict parser; any
 * mismatch becomes a DateParseException, which the global handler answers with status 400.
 */
package velravia.today.lekha_admin.common.date;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import velravia.today.lekha_admin.exception.custom.DateParseException;

public class DateUtil {

    public static LocalDate stringToLocalDate(String date) {
        return parse(date, "yyyy-MM-dd").toLocalDate();
    }

    public static LocalDateTime stringToLocalDateTime(String dateTime) {
        return parse(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static LocalDateTime getCurrentLocalDateTime() {
        return LocalDateTime.now();
    }

    private static LocalDateTime parse(String value, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient mode rejects out-of-range fields, such as day 31 of a 30-day month,
            // instead of rolling them over into the next month.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // This parse overload stops at the first unmatched character without failing, so
            // trailing text after a valid prefix is caught only by comparing the index with the
            // full length.
            if (date == null || position.getIndex() != value.length()) {
                throw new ParseException(value, position.getErrorIndex());
            }
            return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        } catch (ParseException e) {
            throw new DateParseException("Invalid date: " + value + ", expected format: " + pattern, e);
        }
    }
}
