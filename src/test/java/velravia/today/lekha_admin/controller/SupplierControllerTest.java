/*
 * Checks suppliers through create, fetch with their stockings, search, paging, partial update and
 * delete, plus the conflict and validation replies. The assertions expect the supplier helper to
 * give name S plus token, phone P plus token, and an email built from token.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SupplierControllerTest extends ApiTest {

    @Test
    void createGetSearchUpdateAndDelete() throws Exception {
        long id = supplier();
        long stockingId = stocking(id);
        // The detail lists the supplier's stockings, here the one made above.
        mvc.perform(get("/api/v1/suppliers/" + id))
                .andExpect(jsonPath("$.email").value(token + "@mail.com"))
                .andExpect(jsonPath("$.stockings[0].id").value(stockingId));
        mvc.perform(get("/api/v1/suppliers?search=S" + token)).andExpect(listed("$", id));
        mvc.perform(get("/api/v1/suppliers?page=1&page_size=1")).andExpect(jsonPath("$.metadata.currentPage").value(1));
        // Only phone is sent; the name is kept, so updates are partial.
        send(patch("/api/v1/suppliers/" + id), Map.of("phone", "Q" + token))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.phone").value("Q" + token))
                .andExpect(jsonPath("$.data.name").value("S" + token));
        // The test removes the stocking first and then the supplier.
        mvc.perform(delete("/api/v1/stockings/" + stockingId)).andExpect(status().isOk());
        mvc.perform(delete("/api/v1/suppliers/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/suppliers/" + id)).andExpect(status().isNotFound());
        // The literal path test is answered with fixed text instead of being read as an id.
        mvc.perform(get("/api/v1/suppliers/test")).andExpect(content().string("this root of the supplier controller"));
    }

    @Test
    void aTakenPhoneIsRefusedWithItsError() throws Exception {
        supplier();
        // Only the phone clashes with the existing supplier, so only errors.phone is set and
        // errors.name is absent.
        send(post("/api/v1/suppliers"), Map.of("name", "Other" + token, "phone", "P" + token, "email", "other" + token + "@mail.com"))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.phone").value("phone number already exists"))
                .andExpect(jsonPath("$.errors.name").doesNotExist());
    }

    @Test
    void anUpdateWithABadEmailOrABlankFieldIsRefused() throws Exception {
        long id = supplier();
        // Both faults are reported in one 400, each under its own field.
        send(patch("/api/v1/suppliers/" + id), Map.of("email", "not-an-email", "name", " "))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.email").value("invalid email format"))
                .andExpect(jsonPath("$.errors.name").value("name can not be  empty"));
        // Create validates the email format too.
        send(post("/api/v1/suppliers"), Map.of("name", "N" + token, "phone", "1" + token, "email", "bad"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.email").exists());
    }

    @Test
    void aPagePastTheEndAnswers404WithThePageFields() throws Exception {
        // The 404 reply carries the requested page and page size and the number of pages
        // available.
        mvc.perform(get("/api/v1/suppliers?page=99999&page_size=10"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999))
                .andExpect(jsonPath("$.requestedPageSize").value(10))
                .andExpect(jsonPath("$.totalPagesAvailable").isNumber());
    }
}
