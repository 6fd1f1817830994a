/*
 * Checks stockings, a supplier's incoming delivery made of stocking items, through create, fetch,
 * update, filters, delete and status changes. A stocking starts NEW and can move to PENDING,
 * COMPLETED or CANCELLED, and the tests expect COMPLETED and CANCELLED to refuse any later change.
 * Completing adds each item's quantity to its product. StockingItemRepository is wired in to
 * confirm that deleting a stocking also removes its items.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import velravia.today.lekha_admin.repository.StockingItemRepository;

class StockingControllerTest extends ApiTest {
    @Autowired
    private StockingItemRepository itemRepo;

    @Test
    void createGetUpdateListAndDelete() throws Exception {
        long supplierId = supplier();
        // Tax is a decimal and expectedDelivery a plain yyyy-MM-dd date; a new stocking starts in
        // status NEW.
        long id = dataId(send(post("/api/v1/stockings"), Map.of("supplierId", supplierId, "tax", 2.5, "expectedDelivery", "2030-01-02"))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.status").value("NEW")));
        // Both bad dates are refused with 400: February 30 does not exist, and the second date has
        // trailing text.
        for (String date : new String[] {"2030-02-30", "2030-01-02x"}) {
            send(post("/api/v1/stockings"), Map.of("supplierId", supplierId, "expectedDelivery", date)).andExpect(status().isBadRequest());
        }
        // Builds a category and product inline and attaches one item with quantity 4.
        long itemId = item(id, product(category(Map.of("name", "C" + token))), 4);
        mvc.perform(get("/api/v1/stockings/" + id))
                .andExpect(jsonPath("$.supplierName").value("S" + token))
                .andExpect(jsonPath("$.expectedDelivery").value("2030-01-02"))
                .andExpect(jsonPath("$.stockingItems[0].id").value(itemId));
        // Status is accepted in lowercase and returned in uppercase; tax and delivery date change
        // in the same request.
        send(patch("/api/v1/stockings/" + id), Map.of("status", "pending", "tax", 1, "expectedDelivery", "2030-02-03"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.status").value("PENDING"))
                .andExpect(jsonPath("$.data.expectedDelivery").value("2030-02-03"));
        mvc.perform(get("/api/v1/stockings?status=PENDING")).andExpect(listed("$", id));
        mvc.perform(get("/api/v1/stockings?status=NEW")).andExpect(notListed("$", id));
        mvc.perform(get("/api/v1/stockings?page=1&page_size=1&status=PENDING")).andExpect(jsonPath("$.data.length()").value(1));
        mvc.perform(delete("/api/v1/stockings/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/stockings/" + id)).andExpect(status().isNotFound());
        // Deleting the stocking also removed its item, checked directly in the repository.
        assertThat(itemRepo.existsById(itemId)).isFalse();
    }

    @Test
    void aStockingNeedsAKnownSupplier() throws Exception {
        // Leaving out supplierId is a 400 that names the field, while an unknown supplierId is a
        // 404.
        send(post("/api/v1/stockings"), Map.of("tax", 1))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.supplierId").value("supplierId is required"));
        send(post("/api/v1/stockings"), Map.of("supplierId", 999999999)).andExpect(status().isNotFound());
    }

    @Test
    void completingAddsEachItemToItsProduct() throws Exception {
        long categoryId = category(Map.of("name", "C" + token));
        long productId = product(categoryId);
        long id = stocking(supplier());
        // There are two items for one product. The final GET expects quantity 12 after completion,
        // the sum 7 + 5.
        item(id, productId, 7);
        item(id, productId, 5);
        // Completing also stamps deliveryAt.
        send(patch("/api/v1/stockings/" + id), Map.of("status", "COMPLETED"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.deliveryAt").isNotEmpty());
        mvc.perform(get("/api/v1/products/" + productId)).andExpect(jsonPath("$.quantity").value(12));
    }

    @Test
    void statusRules() throws Exception {
        long supplierId = supplier();
        long open = stocking(supplierId);
        // Setting NEW again is a 400, and so is a status name that does not exist; COMPLETED is
        // then accepted.
        send(patch("/api/v1/stockings/" + open), Map.of("status", "NEW")).andExpect(status().isBadRequest());
        send(patch("/api/v1/stockings/" + open), Map.of("status", "LOST")).andExpect(status().isBadRequest());
        send(patch("/api/v1/stockings/" + open), Map.of("status", "COMPLETED")).andExpect(status().isOk());
        // Once a stocking is COMPLETED, any further status change is a 400 with the message below.
        send(patch("/api/v1/stockings/" + open), Map.of("status", "PENDING"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("Stocking is already COMPLETED, can not chnage status anymore"));
        long cancelled = stocking(supplierId);
        // CANCELLED refuses change too: moving it to COMPLETED is a 400, and the status stays
        // CANCELLED.
        send(patch("/api/v1/stockings/" + cancelled), Map.of("status", "CANCELLED")).andExpect(status().isOk());
        send(patch("/api/v1/stockings/" + cancelled), Map.of("status", "COMPLETED")).andExpect(status().isBadRequest());
        mvc.perform(get("/api/v1/stockings/" + cancelled)).andExpect(jsonPath("$.status").value("CANCELLED"));
    }

    @Test
    void listsByCreationDate() throws Exception {
        long id = stocking(supplier());
        // Date parameters use this pattern. A window one hour either side of now holds the new
        // stocking, while a window in 2000 does not.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        mvc.perform(get("/api/v1/stockings").param("start_date", now.minusHours(1).format(format)).param("end_date", now.plusHours(1).format(format)))
                .andExpect(listed("$", id));
        mvc.perform(get("/api/v1/stockings").param("start_date", "2000-01-01 00:00:00").param("end_date", "2000-12-31 00:00:00"))
                .andExpect(notListed("$", id));
        // Dates that cannot be parsed are a 400.
        mvc.perform(get("/api/v1/stockings?start_date=bad&end_date=bad")).andExpect(status().isBadRequest());
    }

    @Test
    void theSameSupplierPastId127IsNoChange() throws Exception {
        // idsPast127 on suppliers is called before the supplier is made. The test then expects
        // resending the stocking's own supplierId, together with a tax change, to be accepted as
        // no change, and a different supplierId to be refused with 403.
        idsPast127("suppliers");
        long supplierId = supplier();
        long id = stocking(supplierId);
        send(patch("/api/v1/stockings/" + id), Map.of("supplierId", supplierId, "tax", 3)).andExpect(status().isOk());
        send(patch("/api/v1/stockings/" + id), Map.of("supplierId", supplierId + 1)).andExpect(status().isForbidden());
    }

    @Test
    void aPagePastTheEndReportsThePageAsked() throws Exception {
        // A page past the end answers 404 and echoes requestedPage, as the other list routes do.
        mvc.perform(get("/api/v1/stockings?page=99999"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999));
    }
}
