/*
 * Carries stocking-item data in both directions, keeping the dates as strings that DateUtil parses
 * in yyyy-MM-dd form.
 */
package velravia.today.lekha_admin.dto.stockingItem;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.model.StockingItem;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class StockingitemDTO {

    private Long id;
    private Integer quantity;
    private BigDecimal price;
    private String expDate;
    private String mfgDate;
    private @NotNull(message = "stockingId is required") Long stockingId;
    private @NotNull(message = "productId is required") Long productId;

    public StockingItem toStockingItem() {
        // Starts from an empty entity, so only the fields handled in mergeWithStockingItem are
        // set; stockingId and productId are not applied here.
        return mergeWithStockingItem(new StockingItem());
    }

    public StockingitemDTO fromStockingItemToDTO(StockingItem item) {
        id = item.getId();
        quantity = item.getQuantity();
        price = item.getPrice();
        // LocalDate.toString yields yyyy-MM-dd, the same form that stringToLocalDate reads, so
        // these strings round-trip.
        expDate = item.getExpDate() == null ? null : item.getExpDate().toString();
        mfgDate = item.getMfgDate() == null ? null : item.getMfgDate().toString();
        // The item must belong to a stocking, since getId is called on it without a null check.
        stockingId = item.getStocking().getId();
        productId = item.getProductId();
        return this;
    }

    public StockingItem mergeWithStockingItem(StockingItem item) {
        if (quantity != null) {
            item.setQuantity(quantity);
        }
        if (price != null) {
            item.setPrice(price);
        }
        // A malformed date throws DateParseException here, after quantity and price have already
        // been set on the entity.
        if (expDate != null) {
            item.setExpDate(DateUtil.stringToLocalDate(expDate));
        }
        if (mfgDate != null) {
            item.setMfgDate(DateUtil.stringToLocalDate(mfgDate));
        }
        return item;
    }
}
