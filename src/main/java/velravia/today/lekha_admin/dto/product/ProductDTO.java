/*
 * Carries product data in both directions: toProduct and mergeProductWithDTO apply incoming fields
 * to an entity, while fromProductToDTO and product_ToDTOList read entities back out. The
 * validation constraints act only where the DTO is validated.
 */
package velravia.today.lekha_admin.dto.product;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.model.Product;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductDTO {

    private Long id;
    private @NotBlank(message = "name is required") String name;
    private @NotBlank(message = "productCode is required") String productCode;
    private String img;
    private Integer quantity;
    private Boolean isAvailable;
    private @NotNull(message = "categoryId is required") Long categoryId;

    public Product toProduct() {
        Product product = new Product();
        // Available defaults to true for new products, since the entity's primitive flag would
        // otherwise start false.
        product.setAvailable(true);
        return mergeProductWithDTO(product);
    }

    /**
     * Fills this instance and returns it, so new ProductDTO().fromProductToDTO(p) converts in one
     * expression; categoryId stays null for a product without a category.
     */
    public ProductDTO fromProductToDTO(Product product) {
        id = product.getId();
        name = product.getName();
        productCode = product.getProductCode();
        img = product.getImg();
        quantity = product.getQuantity();
        isAvailable = product.isAvailable();
        categoryId = product.getCategory() == null ? null : product.getCategory().getId();
        return this;
    }

    /**
     * Copies only name, productCode, quantity and isAvailable, each only when non-null, so a
     * partial body keeps the other stored values; a quantity of 0 is non-null and is written.
     */
    public Product mergeProductWithDTO(Product product) {
        if (name != null) {
            product.setName(name);
        }
        if (productCode != null) {
            product.setProductCode(productCode);
        }
        if (quantity != null) {
            product.setQuantity(quantity);
        }
        if (isAvailable != null) {
            product.setAvailable(isAvailable);
        }
        return product;
    }

    public static List<ProductDTO> product_ToDTOList(List<Product> products) {
        List<ProductDTO> list = new ArrayList<>();
        for (Product product : products) {
            list.add(new ProductDTO().fromProductToDTO(product));
        }
        return list;
    }
}
