/*
 * JPA entity for a row of the stockings table: one delivery record linked to a supplier and owning
 * a list of items. @DynamicUpdate writes only changed columns on update, matching the partial
 * merge in StockingDTO. Supplier and items load lazily and are hidden from JSON.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.DynamicUpdate;

import velravia.today.lekha_admin.model.status.StockingStatus;

@Entity
@DynamicUpdate
@Table(name = "stockings")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Stocking {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the enum constant's name, so renaming a StockingStatus constant leaves existing
     * rows unreadable.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private StockingStatus status;

    /**
     * Up to 10 digits with 2 after the point, e.g. 12345678.90.
     */
    @Column(name = "tax", precision = 10, scale = 2)
    private BigDecimal tax;

    @Column(name = "delivery_at")
    private LocalDateTime deliveryAt;

    @Column(name = "expected_delivery")
    private LocalDate expectedDelivery;

    @JsonIgnore
    @Setter
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "suppiler_id")
    private Supplier supplier;

    @JsonIgnore
    @Setter
    @OneToMany(mappedBy = "stocking", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<StockingItem> stockingItems;

    @Column(name = "created_at")
    private LocalDateTime createdAt;
}
