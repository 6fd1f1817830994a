/*
 * Unchecked exception whose only content is the message passed to RuntimeException.
 */
package velravia.today.lekha_admin.exception.custom;

public class StatusModificationException extends RuntimeException {
    public StatusModificationException(String message) {
        super(message);
    }
}
