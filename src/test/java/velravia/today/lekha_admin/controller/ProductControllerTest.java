/*
 * Checks the product endpoints: multipart create with a JSON part named product and an image,
 * fetch, search, paging, partial update, delete, the 404 body, uniqueness of name and product
 * code, and the availability filter. Products belong to a category, so each test first creates one
 * through the category helper and passes its id.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

class ProductControllerTest extends ApiTest {

    @Test
    void createGetListUpdateAndDelete() throws Exception {
        long first = category(Map.of("name", "A" + token));
        long second = category(Map.of("name", "B" + token));
        byte[] image = {9, 8, 7};
        // Categories return a stored file name, but a product returns its image inline as the
        // Base64 text of the uploaded bytes.
        long id = dataId(mvc.perform(multipart("/api/v1/products")
                        .file(jsonPart("product", Map.of("name", "Tea" + token, "productCode", "T" + token, "quantity", 3, "categoryId", first)))
                        .file(new MockMultipartFile("image", "t.png", "image/png", image)))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.img").value(Base64.getEncoder().encodeToString(image))));
        mvc.perform(get("/api/v1/products/" + id))
                .andExpect(jsonPath("$.quantity").value(3))
                .andExpect(jsonPath("$.categoryId").value(first));
        mvc.perform(get("/api/v1/products?search=Tea" + token)).andExpect(listed("$", id));
        mvc.perform(get("/api/v1/products?page=1&page_size=1")).andExpect(jsonPath("$.data.length()").value(1));
        // The PATCH sends only quantity and categoryId. The name is kept, so updates are partial,
        // and the product moves to the second category.
        mvc.perform(multipart(HttpMethod.PATCH, "/api/v1/products/" + id)
                        .file(jsonPart("product", Map.of("quantity", 8, "categoryId", second))))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.name").value("Tea" + token))
                .andExpect(jsonPath("$.data.quantity").value(8))
                .andExpect(jsonPath("$.data.categoryId").value(second));
        mvc.perform(delete("/api/v1/products/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/products/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void anUnknownProductAnswers404() throws Exception {
        // The 404 body carries the numeric status and a message naming the id.
        mvc.perform(get("/api/v1/products/999999999"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.status").value(404))
                .andExpect(jsonPath("$.message").value("Product with ID 999999999 not found"));
    }

    @Test
    void anUnknownCategoryOrATakenNameOrCodeIsRefused() throws Exception {
        long categoryId = category(Map.of("name", "C" + token));
        // The conflict check below sends Pr plus token and PC plus token, and it expects this
        // product to already hold both.
        product(categoryId);
        // An unknown categoryId is answered with 404.
        mvc.perform(multipart("/api/v1/products").file(jsonPart("product", Map.of("name", "X" + token, "productCode", "Y" + token, "categoryId", 999999999))))
                .andExpect(status().isNotFound());
        // Both clashes are reported in one reply, each under its own key in errors.
        mvc.perform(multipart("/api/v1/products").file(jsonPart("product", Map.of("name", "Pr" + token, "productCode", "PC" + token, "categoryId", categoryId))))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.name").value("name already exists"))
                .andExpect(jsonPath("$.errors.productCode").value("product code already exists"));
    }

    @Test
    void availableFilters() throws Exception {
        long categoryId = category(Map.of("name", "C" + token));
        long shown = product(categoryId);
        // This product is sent with isAvailable false. The filters below expect shown on the true
        // side and hidden on the false side.
        long hidden = dataId(mvc.perform(multipart("/api/v1/products").file(jsonPart("product",
                Map.of("name", "H" + token, "productCode", "H" + token, "isAvailable", false, "categoryId", categoryId)))));
        mvc.perform(get("/api/v1/products?available=false")).andExpect(listed("$", hidden)).andExpect(notListed("$", shown));
        mvc.perform(get("/api/v1/products?available=true")).andExpect(listed("$", shown)).andExpect(notListed("$", hidden));
    }
}
