package velravia.today.lekha_admin.dto.stocking;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.PositiveOrZero;

import java.math.BigDecimal;
import java.time.LocalDate;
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
    private @PositiveOrZero BigDecimal tax;
    private String deliveryAt;
    private String expectedDelivery;
    private @NotNull(message = "supplierId is required") Long supplierId;
    private String createAt;

    public Stocking toStocking() {
        BigDecimal __tax = tax == null ? BigDecimal.ZERO : tax;
        LocalDate __expectedDelivery = expectedDelivery == null ? null : DateUtil.stringToLocalDate(expectedDelivery);
        Stocking stocking = new Stocking();
        stocking.setExpectedDelivery(__expectedDelivery);
        stocking.setTax(__tax);
        return stocking;
    }

    public Stocking mergeWithStocking(Stocking stocking) {
        if(status != null) {
            StockingStatus __status = StockingStatus.fromString(status);
            stocking.setStatus(__status);
        }
        if(tax != null) {
            stocking.setTax(tax);
        } if(expectedDelivery != null) {
            stocking.setExpectedDelivery(DateUtil.stringToLocalDate(expectedDelivery));
        }

        return stocking;
    }


    public void fromStockingToDTO(Stocking stocking) {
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

    public static List<StockingDTO> stocking_ToDTOList(List<Stocking> STs) {
        List<StockingDTO> list = new ArrayList<>();

        for (Stocking ST : STs) {
            StockingDTO s = new StockingDTO();
            s.setCreateAt(ST.getCreatedAt().toString());
            s.setDeliveryAt(ST.getDeliveryAt() == null ? null : ST.getDeliveryAt().toString());
            s.setExpectedDelivery(ST.getExpectedDelivery() == null ? null : ST.getExpectedDelivery().toString());
            s.setId(ST.getId());
            s.setStatus(ST.getStatus().toString());
            s.setSupplierId(ST.getSupplier().getId());
            s.setTax(ST.getTax());
            list.add(s);
        }

        return list;
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public String getDeliveryAt() {
        return deliveryAt;
    }

    public String getExpectedDelivery() {
        return expectedDelivery;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setTax(final BigDecimal tax) {
        this.tax = tax;
    }

    public void setDeliveryAt(final String deliveryAt) {
        this.deliveryAt = deliveryAt;
    }

    public void setExpectedDelivery(final String expectedDelivery) {
        this.expectedDelivery = expectedDelivery;
    }

    public void setSupplierId(final Long supplierId) {
        this.supplierId = supplierId;
    }

    public void setCreateAt(final String createAt) {
        this.createAt = createAt;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StockingDTO)) return false;
        final StockingDTO other = (StockingDTO) o;
        if (!other.canEqual((Object) this)) return false;
        if (getId() != other.getId()) return false;
        final Object this$supplierId = this.getSupplierId();
        final Object other$supplierId = other.getSupplierId();
        if (this$supplierId == null ? other$supplierId != null : !this$supplierId.equals(other$supplierId)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$tax = this.getTax();
        final Object other$tax = other.getTax();
        if (this$tax == null ? other$tax != null : !this$tax.equals(other$tax)) return false;
        final Object this$deliveryAt = this.getDeliveryAt();
        final Object other$deliveryAt = other.getDeliveryAt();
        if (this$deliveryAt == null ? other$deliveryAt != null : !this$deliveryAt.equals(other$deliveryAt)) return false;
        final Object this$expectedDelivery = this.getExpectedDelivery();
        final Object other$expectedDelivery = other.getExpectedDelivery();
        if (this$expectedDelivery == null ? other$expectedDelivery != null : !this$expectedDelivery.equals(other$expectedDelivery)) return false;
        final Object this$createAt = this.getCreateAt();
        final Object other$createAt = other.getCreateAt();
        if (this$createAt == null ? other$createAt != null : !this$createAt.equals(other$createAt)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof StockingDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final Object $supplierId = this.getSupplierId();
        result = result * PRIME + ($supplierId == null ? 43 : $supplierId.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $tax = this.getTax();
        result = result * PRIME + ($tax == null ? 43 : $tax.hashCode());
        final Object $deliveryAt = this.getDeliveryAt();
        result = result * PRIME + ($deliveryAt == null ? 43 : $deliveryAt.hashCode());
        final Object $expectedDelivery = this.getExpectedDelivery();
        result = result * PRIME + ($expectedDelivery == null ? 43 : $expectedDelivery.hashCode());
        final Object $createAt = this.getCreateAt();
        result = result * PRIME + ($createAt == null ? 43 : $createAt.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "StockingDTO(id=" + getId() + ", status=" + getStatus() + ", tax=" + getTax() + ", deliveryAt=" + getDeliveryAt() + ", expectedDelivery=" + getExpectedDelivery() + ", supplierId=" + getSupplierId() + ", createAt=" + getCreateAt() + ")";
    }
}
