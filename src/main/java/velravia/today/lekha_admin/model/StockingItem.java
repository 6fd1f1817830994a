/*
 * JPA entity for one line of a stocking, holding quantity, price and dates, tied to a Stocking and
 * a Product by many-to-one links. Both links are hidden from JSON, so the product is exposed only
 * as productId. That value is read from the linked product, not stored.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicUpdate
@Table(name = "stocking_items")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class StockingItem {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "quantity")
    private int quantity;

    @Column(name = "price", precision = 10, scale = 2)
    private BigDecimal price;

    @Column(name = "exp_date")
    private LocalDate expDate;

    @Column(name = "mfg_date")
    private LocalDate mfgDate;

    /**
     * Plain ManyToOne uses JPA's default eager fetch, unlike Stocking's lazy supplier link.
     */
    @JsonIgnore
    @Setter
    @ManyToOne
    @JoinColumn(name = "stocking_id")
    private Stocking stocking;

    @JsonIgnore
    @Setter
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Transient
    @Setter
    private Long productId;

    /**
     * Returns null when no product is linked, otherwise the product's id.
     */
    public Long getProductId() {
        if (product != null) {
            return product.getId();
        }
        return null;
    }

    /**
     * Seven-argument constructor that leaves out the transient productId, which getProductId
     * derives from product.
     */
    public StockingItem(Long id, int quantity, BigDecimal price, LocalDate expDate, LocalDate mfgDate,
            Stocking stocking, Product product) {
        this.id = id;
        this.quantity = quantity;
        this.price = price;
        this.expDate = expDate;
        this.mfgDate = mfgDate;
        this.stocking = stocking;
        this.product = product;
    }

}
