/*
 * Carries category input and applies it to Category entities: toCategory builds a new one, while
 * mergeWithDTO patches an existing one.
 */
package velravia.today.lekha_admin.dto.category;

import jakarta.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.model.Category;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CategoryDTO {

    private Long id;
    private @NotBlank(message = "name is required") String name;
    private String img;
    private Boolean isAvailable;

    public Category toCategory() {
        Category category = new Category();
        // The entity's primitive flag defaults to false, so a new category is made available
        // unless the body says otherwise.
        category.setAvailable(true);
        mergeWithDTO(category);
        return category;
    }

    public void mergeWithDTO(Category category) {
        if (name != null) {
            category.setName(name);
        }
        if (isAvailable != null) {
            category.setAvailable(isAvailable);
        }
    }
}
