/*
 * JPA entity for the categories table, with one row per category and a list of its products.
 */
package velravia.today.lekha_admin.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "categories")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Category {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "img")
    private String img;

    /**
     * Lombok names the accessors isAvailable and setAvailable for this boolean field, which is how
     * the DTOs call them.
     */
    @Column(name = "is_available")
    private boolean isAvailable;

    /**
     * Inverse side of Product.category, hidden from JSON so that serializing a category does not
     * pull in its products.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "category")
    private List<Product> products;
}
