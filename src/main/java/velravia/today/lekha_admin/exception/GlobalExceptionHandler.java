/*
 * Translates exceptions thrown from controllers into JSON error bodies with a matching HTTP
 * status. Every body is a map with at least status and message, and some handlers add fields taken
 * from the exception, such as paging details or per-field errors.
 */
package velravia.today.lekha_admin.exception;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import velravia.today.lekha_admin.exception.custom.DateParseException;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.StatusModificationException;
import velravia.today.lekha_admin.exception.custom.UniqueConstraintException;

@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(ResourceNotFoundException.class)
    public ResponseEntity<?> handleResourceNotFound(ResourceNotFoundException e) {
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(Map.of("status", HttpStatus.NOT_FOUND.value(),
                "message", e.getMessage()));
    }

    @ExceptionHandler(PageNotFoundException.class)
    public ResponseEntity<?> handlePageNotFound(PageNotFoundException e) {
        // Echoes the requested page, the available page count and the page size, so a client can
        // see how far past the end it asked.
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(Map.of("status", HttpStatus.NOT_FOUND.value(),
                "message", e.getMessage(),
                "requestedPage", e.getRequestedPage(),
                "totalPagesAvailable", e.getTotalPagesAvailable(),
                "requestedPageSize", e.getRequestedPageSize()));
    }

    @ExceptionHandler(UniqueConstraintException.class)
    public ResponseEntity<?> handleUniqueConstraint(UniqueConstraintException e) {
        // The exception's own errors map is passed through untouched as the errors field.
        return ResponseEntity.status(HttpStatus.CONFLICT).body(Map.of("status", HttpStatus.CONFLICT.value(),
                "message", e.getMessage(),
                "errors", e.getErrors()));
    }

    /**
     * Groups three unrelated failures as client errors, among them DateParseException from
     * DateUtil and the IllegalArgumentException that OrderStatus.fromString throws for an unknown
     * status.
     */
    @ExceptionHandler({StatusModificationException.class, DateParseException.class, IllegalArgumentException.class})
    public ResponseEntity<?> handleBadRequest(RuntimeException e) {
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(Map.of("status", HttpStatus.BAD_REQUEST.value(),
                "message", e.getMessage()));
    }

    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<?> handleValidation(MethodArgumentNotValidException e) {
        Map<String, Object> errors = new HashMap<>();
        // Collects one message per field, so a body missing both name and roleId yields errors
        // with name mapped to name is required and roleId to roleId is required; a second error on
        // the same field replaces the first.
        for (FieldError error : e.getBindingResult().getFieldErrors()) {
            errors.put(error.getField(), error.getDefaultMessage());
        }
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(Map.of("status", HttpStatus.BAD_REQUEST.value(),
                "message", "Invalid data",
                "errors", errors));
    }

    @ExceptionHandler(UsernameNotFoundException.class)
    public ResponseEntity<?> handleUsernameNotFound(UsernameNotFoundException e) {
        // A lookup by an unknown username is answered with 401, the status for failed
        // authentication, rather than 404.
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(Map.of("status", HttpStatus.UNAUTHORIZED.value(),
                "message", e.getMessage()));
    }
}
