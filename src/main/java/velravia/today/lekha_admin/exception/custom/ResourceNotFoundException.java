/*
 * Unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package velravia.today.lekha_admin.exception.custom;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String exception) {
        super(exception);
    }
}
