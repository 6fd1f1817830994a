/*
 * Unchecked error that carries a message and an errors map, which the global handler returns with
 * status 409.
 */
package velravia.today.lekha_admin.exception.custom;

import java.util.Map;

import lombok.Getter;

@Getter
public class UniqueConstraintException extends RuntimeException {
    private Map<String, Object> errors;

    public UniqueConstraintException(String message, Map<String, Object> errors) {
        super(message);
        this.errors = errors;
    }
}
