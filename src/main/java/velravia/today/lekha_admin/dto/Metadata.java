/*
 * Holds pagination counts for one page of a larger result, with generated accessors.
 */
package velravia.today.lekha_admin.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class Metadata {

    private int currentPage;
    private int totalItems;
    private int totalPage;
    private int itemsPerPage;
}
