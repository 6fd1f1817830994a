/*
 * Wraps one Spring Data page as its content list plus a Metadata built from the page's counts.
 */
package velravia.today.lekha_admin.dto;

import java.util.List;

import org.springframework.data.domain.Page;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaginationDTO<T> {

    private List<T> data;
    private Metadata metadata;

    public PaginationDTO(Page<T> page) {
        this.data = page.getContent();
        // Spring numbers pages from zero, so the first page is reported here as 1.
        this.metadata = new Metadata(page.getNumber() + 1, (int) page.getTotalElements(), page.getTotalPages(), page.getSize());
    }
}
