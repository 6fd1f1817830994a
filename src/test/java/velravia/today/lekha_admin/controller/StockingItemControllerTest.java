/*
 * Checks stocking items, the product lines of a stocking, through add, partial update and delete.
 * It also covers refusal of an unknown stocking or product, the lock once the stocking is
 * completed, and refusal to move an item to another stocking. Each test builds the chain category,
 * product, supplier, stocking, then item, because an item refers to both a stocking and a product.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StockingItemControllerTest extends ApiTest {

    @Test
    void addUpdateAndDelete() throws Exception {
        long categoryId = category(Map.of("name", "C" + token));
        long productId = product(categoryId);
        long stockingId = stocking(supplier());
        // expDate and mfgDate are plain yyyy-MM-dd dates and come back in that form.
        long id = dataId(send(post("/api/v1/stocking-items"), Map.of("stockingId", stockingId, "productId", productId,
                        "quantity", 2, "price", 1.5, "expDate", "2031-05-06", "mfgDate", "2030-01-02"))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.expDate").value("2031-05-06")));
        // A second product in the same category, for the update below to move the item onto.
        long otherProductId = dataId(mvc.perform(multipart("/api/v1/products")
                .file(jsonPart("product", Map.of("name", "O" + token, "productCode", "O" + token, "categoryId", categoryId)))));
        // Only quantity, mfgDate and productId are sent, so price stays 1.5 from creation.
        send(patch("/api/v1/stocking-items/" + id), Map.of("quantity", 9, "mfgDate", "2030-03-04", "productId", otherProductId))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.quantity").value(9))
                .andExpect(jsonPath("$.data.price").value(1.5))
                .andExpect(jsonPath("$.data.mfgDate").value("2030-03-04"))
                .andExpect(jsonPath("$.data.productId").value(otherProductId));
        mvc.perform(delete("/api/v1/stocking-items/" + id)).andExpect(status().isOk());
        // A second delete of the same id is a 404.
        mvc.perform(delete("/api/v1/stocking-items/" + id)).andExpect(status().isNotFound());
        // The list route answers with a fixed not-implemented text instead of JSON.
        mvc.perform(get("/api/v1/stocking-items")).andExpect(content().string(startsWith("This route does not have implementation")));
    }

    @Test
    void anUnknownStockingOrProductIsRefused() throws Exception {
        long productId = product(category(Map.of("name", "C" + token)));
        item(stocking(supplier()), productId, 1);
        // An unknown stocking and an unknown product each answer 404.
        send(post("/api/v1/stocking-items"), Map.of("stockingId", 999999999, "productId", productId)).andExpect(status().isNotFound());
        send(post("/api/v1/stocking-items"), Map.of("stockingId", stocking(supplier()), "productId", 999999999)).andExpect(status().isNotFound());
    }

    @Test
    void aClosedStockingTakesNoItemAndKeepsItsItems() throws Exception {
        long productId = product(category(Map.of("name", "C" + token)));
        long stockingId = stocking(supplier());
        long id = item(stockingId, productId, 1);
        // Completing closes the stocking. Adding to it or editing its item is then a 400, and
        // deleting the item is a 403.
        send(patch("/api/v1/stockings/" + stockingId), Map.of("status", "COMPLETED")).andExpect(status().isOk());
        send(post("/api/v1/stocking-items"), Map.of("stockingId", stockingId, "productId", productId)).andExpect(status().isBadRequest());
        send(patch("/api/v1/stocking-items/" + id), Map.of("quantity", 3)).andExpect(status().isBadRequest());
        mvc.perform(delete("/api/v1/stocking-items/" + id)).andExpect(status().isForbidden());
    }

    @Test
    void anItemStaysInItsStockingPastId127() throws Exception {
        idsPast127("stockings");
        long supplierId = supplier();
        long stockingId = stocking(supplierId);
        long id = item(stockingId, product(category(Map.of("name", "C" + token))), 1);
        // After idsPast127 on stockings, sending the item's current stockingId is accepted as no
        // change, while a different stocking is refused with 403.
        send(patch("/api/v1/stocking-items/" + id), Map.of("stockingId", stockingId, "quantity", 4)).andExpect(status().isOk());
        send(patch("/api/v1/stocking-items/" + id), Map.of("stockingId", stocking(supplierId))).andExpect(status().isForbidden());
    }
}
