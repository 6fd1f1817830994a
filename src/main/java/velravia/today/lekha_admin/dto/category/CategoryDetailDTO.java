/*
 * Flattens a Category and its product list into a response shape, converting each product through
 * ProductDTO.product_ToDTOList.
 */
package velravia.today.lekha_admin.dto.category;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.dto.product.ProductDTO;
import velravia.today.lekha_admin.model.Category;

@Data
@NoArgsConstructor
public class CategoryDetailDTO {

    private Long id;
    private String name;
    private String img;
    private Boolean isAvailable;
    private List<ProductDTO> products;

    public CategoryDetailDTO(Category category) {
        id = category.getId();
        name = category.getName();
        img = category.getImg();
        isAvailable = category.isAvailable();
        // The loop in product_ToDTOList needs a non-null list, so the category's products
        // collection must be present.
        products = ProductDTO.product_ToDTOList(category.getProducts());
    }
}
