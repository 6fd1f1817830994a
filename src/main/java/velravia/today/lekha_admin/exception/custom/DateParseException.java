/*
 * Unchecked exception wrapping a ParseException as its cause, so callers need not declare it.
 */
package velravia.today.lekha_admin.exception.custom;

import java.text.ParseException;

public class DateParseException extends RuntimeException {
    public DateParseException(String message, ParseException cause) {
        super(message, cause);
    }
}
