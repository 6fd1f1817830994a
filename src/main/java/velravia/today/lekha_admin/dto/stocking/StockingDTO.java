/*
 * Moves stocking data between a string-based request or response form and the Stocking entity.
 * toStocking builds a new entity from a request, and mergeWithStocking copies only non-null fields
 * onto an existing one. fromStockingToDTO and stocking_ToDTOList fill DTOs from entities for
 * output. Dates are parsed through DateUtil on the way in and rendered with toString on the way
 * out.
 */
package velravia.today.lekha_admin.dto.stocking;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.status.StockingStatus;

@NoArgsConstructor
@Data
@AllArgsConstructor
public class StockingDTO {

    private long id;
    private String status;
    /**
     * Validation accepts zero or positive tax; null also passes and becomes zero in toStocking.
     */
    private @PositiveOrZero BigDecimal tax;
    private String deliveryAt;
    private String expectedDelivery;
    private @NotNull(message = "supplierId is required") Long supplierId;
    private String createAt;

    /**
     * Sets only expected delivery and tax on a fresh entity; status, supplier and creation time
     * are not set here.
     */
    public Stocking toStocking() {
        Stocking stocking = new Stocking();
        stocking.setExpectedDelivery(expectedDelivery == null ? null : DateUtil.stringToLocalDate(expectedDelivery));
        stocking.setTax(tax == null ? BigDecimal.ZERO : tax);
        return stocking;
    }

    public Stocking mergeWithStocking(Stocking stocking) {
        // A null field means leave unchanged, so a partial update touches only the fields the
        // client sent.
        if(status != null) {
            stocking.setStatus(StockingStatus.fromString(status));
        }
        if(tax != null) {
            stocking.setTax(tax);
        } if(expectedDelivery != null) {
            stocking.setExpectedDelivery(DateUtil.stringToLocalDate(expectedDelivery));
        }

        return stocking;
    }


    public void fromStockingToDTO(Stocking stocking) {
        // Status, creation time and supplier are read without null checks, so the entity must
        // already have them set.
        deliveryAt = stocking.getDeliveryAt() == null ? null :
                stocking.getDeliveryAt().toString();
        id = stocking.getId();
        status = stocking.getStatus().toString();
        createAt = stocking.getCreatedAt().toString();
        expectedDelivery = stocking.getExpectedDelivery() == null ? null :
                stocking.getExpectedDelivery().toString();
        tax = stocking.getTax();
        supplierId = stocking.getSupplier().getId();
    }

    public static List<StockingDTO> stocking_ToDTOList(List<Stocking> stockings) {
        List<StockingDTO> list = new ArrayList<>();

        for (Stocking stocking : stockings) {
            StockingDTO s = new StockingDTO();
            s.setCreateAt(stocking.getCreatedAt().toString());
            s.setDeliveryAt(stocking.getDeliveryAt() == null ? null : stocking.getDeliveryAt().toString());
            s.setExpectedDelivery(stocking.getExpectedDelivery() == null ? null : stocking.getExpectedDelivery().toString());
            s.setId(stocking.getId());
            s.setStatus(stocking.getStatus().toString());
            s.setSupplierId(stocking.getSupplier().getId());
            s.setTax(stocking.getTax());
            list.add(s);
        }

        return list;
    }
}
