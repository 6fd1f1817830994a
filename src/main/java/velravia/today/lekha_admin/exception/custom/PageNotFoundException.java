/*
 * Unchecked exception carrying a requested page, total page count, page size and message;
 * getMessage returns the stored message instead of the superclass one.
 */
package velravia.today.lekha_admin.exception.custom;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PageNotFoundException extends RuntimeException {
    private int requestedPage;
    private int totalPagesAvailable;
    private int requestedPageSize;
    private String message;

    public PageNotFoundException(int requestedPage, int totalPagesAvailable, int requestedPageSize, String message) {
        // Stored one-based: a zero-based request for index 2 is kept as page 3.
        this.requestedPage = requestedPage + 1;
        this.totalPagesAvailable = totalPagesAvailable;
        this.requestedPageSize = requestedPageSize;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
