/*
 * JPA entity for the orders table, holding a timestamp and a status.
 */
package velravia.today.lekha_admin.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import velravia.today.lekha_admin.model.status.OrderStatus;

@Entity
@Table(name = "orders")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Order {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "date")
    private LocalDateTime date;

    /**
     * The status is stored as the constant's name, so reordering the OrderStatus constants is
     * harmless, but renaming one leaves existing rows that no longer map to a constant.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private OrderStatus status;
}
