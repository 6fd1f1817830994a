/*
 * JPA entity for the products table, holding name and code fields, an integer quantity, an
 * availability flag and a link to one category.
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

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "products")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Product {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "product_code")
    private String productCode;

    /**
     * A TEXT column rather than a default string column, so its length is not capped by the usual
     * varchar size.
     */
    @Column(name = "img", columnDefinition = "TEXT")
    private String img;

    /**
     * Primitive int, so a product saved without a quantity stores 0 rather than null.
     */
    @Column(name = "quantity")
    private int quantity;

    @Column(name = "is_available")
    private boolean isAvailable;

    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "category_id")
    private Category category;
}
