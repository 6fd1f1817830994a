package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StockingControllerTest extends ApiTest {

    @Test
    void aStockingWithoutSupplierIsRefused() throws Exception {
        send(post("/api/v1/stockings"), Map.of("tax", 1))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.supplierId").value("supplierId is required"));
    }

    @Test
    void aClosedStockingKeepsItsStatus() throws Exception {
        long id = stocking(supplier());
        send(patch("/api/v1/stockings/" + id), Map.of("status", "COMPLETED")).andExpect(status().isOk());
        send(patch("/api/v1/stockings/" + id), Map.of("status", "PENDING"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("Stocking is already COMPLETED, can not chnage status anymore"));
    }

    @Test
    void aBadDateIsRefused() throws Exception {
        mvc.perform(get("/api/v1/stockings?start_date=bad&end_date=bad")).andExpect(status().isBadRequest());
    }

    @Test
    void theSameSupplierPastId127IsNoChange() throws Exception {
        idsPast127("suppliers");
        long supplierId = supplier();
        long id = stocking(supplierId);
        send(patch("/api/v1/stockings/" + id), Map.of("supplierId", supplierId, "tax", 3)).andExpect(status().isOk());
        send(patch("/api/v1/stockings/" + id), Map.of("supplierId", supplier() + 1)).andExpect(status().isForbidden());
    }

    @Test
    void aPagePastTheEndReportsThePageAsked() throws Exception {
        mvc.perform(get("/api/v1/stockings?page=99999"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999));
    }
}
