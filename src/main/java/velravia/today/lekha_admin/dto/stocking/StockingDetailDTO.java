/*
 * Extends the stocking summary with the supplier's name and the raw item entities.
 */
package velravia.today.lekha_admin.dto.stocking;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;

@Getter
@Setter
@NoArgsConstructor
public class StockingDetailDTO extends StockingDTO {

    private String supplierName;
    private List<StockingItem> stockingItems;

    public StockingDetailDTO(Stocking stocking) {
        // The inherited fields come from fromStockingToDTO first; the stocking must have a
        // supplier, since its name is read without a null check.
        fromStockingToDTO(stocking);
        supplierName = stocking.getSupplier().getName();
        stockingItems = stocking.getStockingItems();
    }
}
