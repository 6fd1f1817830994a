/*
 * Drives the category endpoints through MockMvc, covering create, read, rename, delete, name
 * uniqueness, search filters and page numbering. Categories are sent as multipart requests with a
 * JSON part named category and an optional image part. Each name carries token, so the assertions
 * can pick these rows out of the shared data. Later steps depend on earlier ones: the product made
 * under the category is deleted before the category, and each list check names ids created at the
 * start of its own test.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

class CategoryControllerTest extends ApiTest {

    @Test
    void createGetUpdateAndDelete() throws Exception {
        // Creation answers 201 with the saved category under data, and dataId reads its id from
        // that body. The new category is reported available even though the request never sends
        // that field.
        long id = dataId(mvc.perform(multipart("/api/v1/categories")
                        .file(jsonPart("category", Map.of("name", "Cat" + token)))
                        .file(new MockMultipartFile("image", "a.png", "image/png", new byte[] {1, 2})))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.available").value(true)));
        // Attaches a product so the single-category view can be checked to list it under products.
        long productId = product(id);
        mvc.perform(get("/api/v1/categories/" + id))
                .andExpect(jsonPath("$.name").value("Cat" + token))
                .andExpect(jsonPath("$.products[0].id").value(productId));
        // PATCH also goes as multipart. Sending img as an empty string is expected to clear the
        // stored image, so data.img comes back empty.
        mvc.perform(multipart(HttpMethod.PATCH, "/api/v1/categories/" + id)
                        .file(jsonPart("category", Map.of("name", "New" + token, "img", ""))))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.name").value("New" + token))
                .andExpect(jsonPath("$.data.img").isEmpty());
        // The product is removed first and then the category. Afterwards a GET for the category
        // answers 404.
        mvc.perform(delete("/api/v1/products/" + productId)).andExpect(status().isOk());
        mvc.perform(delete("/api/v1/categories/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/categories/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void takenAndBlankNamesAreRefused() throws Exception {
        // Two categories are made so the update below can try to rename Free to the name Taken
        // already holds.
        category(Map.of("name", "Taken" + token));
        long id = category(Map.of("name", "Free" + token));
        // A duplicate name on create is answered with 409 and the field message under errors.name.
        mvc.perform(multipart("/api/v1/categories").file(jsonPart("category", Map.of("name", "Taken" + token))))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.name").value("name already exists"));
        mvc.perform(multipart(HttpMethod.PATCH, "/api/v1/categories/" + id).file(jsonPart("category", Map.of("name", "Taken" + token))))
                .andExpect(status().isConflict());
        // A blank name is also answered with 409 rather than 400, with its own message.
        mvc.perform(multipart(HttpMethod.PATCH, "/api/v1/categories/" + id).file(jsonPart("category", Map.of("name", " "))))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.name").value("name can not be blank"));
        // Neither refused update changed the stored name.
        mvc.perform(get("/api/v1/categories/" + id)).andExpect(jsonPath("$.name").value("Free" + token));
    }

    @Test
    void searchIsByPrefixAndAvailableFilters() throws Exception {
        // starts begins with token, while inside only contains it after Green and is also made
        // unavailable. That one pair of rows covers both the prefix search and the availability
        // filter.
        long starts = category(Map.of("name", token + "Tea"));
        long inside = category(Map.of("name", "Green" + token, "isAvailable", false));
        mvc.perform(get("/api/v1/categories?search=" + token)).andExpect(listed("$", starts)).andExpect(notListed("$", inside));
        mvc.perform(get("/api/v1/categories?available=false")).andExpect(listed("$", inside)).andExpect(notListed("$", starts));
    }

    @Test
    void pagesCountFrom1() throws Exception {
        // At least one category now exists, so page 1 with page_size 1 holds exactly one item, and
        // the metadata echoes both numbers.
        category(Map.of("name", "Page" + token));
        mvc.perform(get("/api/v1/categories?page=1&page_size=1"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.metadata.currentPage").value(1))
                .andExpect(jsonPath("$.metadata.itemsPerPage").value(1));
        // Pages count from 1. A negative page is a 404 that echoes requestedPage, and so is a page
        // far past the end.
        mvc.perform(get("/api/v1/categories?page=-1"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(-1));
        mvc.perform(get("/api/v1/categories?page=99999&available=true"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999));
    }
}
