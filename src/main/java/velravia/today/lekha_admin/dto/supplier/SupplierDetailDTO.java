/*
 * Presents a Supplier with its contact fields and its stockings converted by
 * StockingDTO.stocking_ToDTOList.
 */
package velravia.today.lekha_admin.dto.supplier;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.dto.stocking.StockingDTO;
import velravia.today.lekha_admin.model.Supplier;

@Data
@NoArgsConstructor
public class SupplierDetailDTO {

    private Long id;
    private String name;
    private String phone;
    private String email;
    private List<StockingDTO> stockings;

    public SupplierDetailDTO(Supplier supplier) {
        id = supplier.getId();
        name = supplier.getName();
        phone = supplier.getPhone();
        email = supplier.getEmail();
        // The list comes from the inverse side of the Stocking relation and is passed whole to the
        // converter, which needs it to be non-null.
        stockings = StockingDTO.stocking_ToDTOList(supplier.getStockings());
    }
}
